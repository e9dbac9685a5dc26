/*
 * Serializable response bean with no fields; Gson ignores every JSON member it receives.
 */
package com.cloud.api.bean;

public class AccountDeleteCheckList extends BaseBean {
}
