/*
 * Holds no fields, only the Serializable contract from BaseBean.
 */
package com.cloud.api.bean;

public class HikLockConfigureInfo extends BaseBean {
}
