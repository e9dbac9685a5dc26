/*
 * No fields of its own: Gson builds an empty object for any answer.
 */
package com.cloud.api.bean;

public class AutoDeductionState extends BaseBean {
}
