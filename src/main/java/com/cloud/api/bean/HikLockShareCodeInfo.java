/*
 * Response bean with nothing declared; Gson fills no members.
 */
package com.cloud.api.bean;

public class HikLockShareCodeInfo extends BaseBean {
}
