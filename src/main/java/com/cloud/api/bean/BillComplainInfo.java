/*
 * Response bean without fields, serializable through its BaseBean parent.
 */
package com.cloud.api.bean;

public class BillComplainInfo extends BaseBean {
}
