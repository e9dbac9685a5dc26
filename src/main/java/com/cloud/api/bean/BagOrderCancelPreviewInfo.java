/*
 * Empty bean type; it inherits Serializable from BaseBean and holds no parsed values.
 */
package com.cloud.api.bean;

public class BagOrderCancelPreviewInfo extends BaseBean {
}
