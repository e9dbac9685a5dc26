/*
 * Bean with no fields; deserializing into it stores nothing.
 */
package com.cloud.api.bean;

public class CustomerServiceInfo extends BaseBean {
}
