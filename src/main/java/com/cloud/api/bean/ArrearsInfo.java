/*
 * Field-less response type; the JSON it is parsed from leaves no data.
 */
package com.cloud.api.bean;

public class ArrearsInfo extends BaseBean {
}
