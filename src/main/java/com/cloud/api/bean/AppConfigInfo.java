/*
 * Declares no fields, so it adds only a type name to BaseBean.
 */
package com.cloud.api.bean;

public class AppConfigInfo extends BaseBean {
}
