/*
 * Declares nothing beyond BaseBean, so deserialized objects carry no data.
 */
package com.cloud.api.bean;

public class Berth extends BaseBean {
}
