/*
 * Empty response type serialized through BaseBean.
 */
package com.cloud.api.bean;

public class ParkInResult extends BaseBean {
}
