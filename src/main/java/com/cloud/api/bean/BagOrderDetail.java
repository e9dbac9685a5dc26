/*
 * Holds no fields, so parsing an answer into it keeps nothing.
 */
package com.cloud.api.bean;

public class BagOrderDetail extends BaseBean {
}
