/*
 * No fields are declared, so instances are empty whatever the server sends.
 */
package com.cloud.api.bean;

public class BookOrderInfo extends BaseBean {
}
