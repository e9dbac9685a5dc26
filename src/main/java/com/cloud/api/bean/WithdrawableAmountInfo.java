/*
 * No fields are declared; Gson ignores whatever the answer holds.
 */
package com.cloud.api.bean;

public class WithdrawableAmountInfo extends BaseBean {
}
