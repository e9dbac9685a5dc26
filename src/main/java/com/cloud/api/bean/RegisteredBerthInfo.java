/*
 * Empty BaseBean subclass with no parsed data.
 */
package com.cloud.api.bean;

public class RegisteredBerthInfo extends BaseBean {
}
