/*
 * Empty bean type; any answer parsed into it carries no values.
 */
package com.cloud.api.bean;

public class HikLockBeneficiaryShareInfo extends BaseBean {
}
