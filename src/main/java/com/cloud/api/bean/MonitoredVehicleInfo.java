/*
 * No fields are declared, so parsed answers keep no values.
 */
package com.cloud.api.bean;

public class MonitoredVehicleInfo extends BaseBean {
}
