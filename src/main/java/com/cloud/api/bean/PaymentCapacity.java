/*
 * No fields, so any answer deserializes to an empty object.
 */
package com.cloud.api.bean;

public class PaymentCapacity extends BaseBean {
}
