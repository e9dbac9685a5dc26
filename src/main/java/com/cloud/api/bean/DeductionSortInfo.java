/*
 * No fields are declared, so instances carry only their type.
 */
package com.cloud.api.bean;

public class DeductionSortInfo extends BaseBean {
}
