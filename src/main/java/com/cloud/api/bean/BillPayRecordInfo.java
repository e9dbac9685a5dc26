/*
 * Holds no fields; parsing discards every member of the JSON object.
 */
package com.cloud.api.bean;

public class BillPayRecordInfo extends BaseBean {
}
