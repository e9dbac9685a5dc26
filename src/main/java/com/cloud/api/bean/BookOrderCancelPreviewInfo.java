/*
 * An empty BaseBean subclass; no values survive deserialization into it.
 */
package com.cloud.api.bean;

public class BookOrderCancelPreviewInfo extends BaseBean {
}
