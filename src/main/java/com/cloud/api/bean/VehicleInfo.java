/*
 * Response bean with no fields; instances stay empty.
 */
package com.cloud.api.bean;

public class VehicleInfo extends BaseBean {
}
