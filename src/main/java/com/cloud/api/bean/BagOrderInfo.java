/*
 * A bean with no fields, only the BaseBean parent and its serializability.
 */
package com.cloud.api.bean;

public class BagOrderInfo extends BaseBean {
}
