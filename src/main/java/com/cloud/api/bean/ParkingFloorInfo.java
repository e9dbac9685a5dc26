/*
 * Bean with no fields of its own, so every parsed value is dropped.
 */
package com.cloud.api.bean;

public class ParkingFloorInfo extends BaseBean {
}
