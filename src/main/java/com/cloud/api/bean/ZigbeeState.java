package com.cloud.api.bean;

public class ZigbeeState extends BaseBean {
}
