/*
 * Declares no fields; all JSON members are dropped on parsing.
 */
package com.cloud.api.bean;

public class ParkingBookOrBagCapacity extends BaseBean {
}
