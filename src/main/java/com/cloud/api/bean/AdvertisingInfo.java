/*
 * A bean with no fields; deserializing any JSON object yields an empty instance.
 */
package com.cloud.api.bean;

public class AdvertisingInfo extends BaseBean {
}
