package com.cloud.api.bean;

public class PlateInfo extends BaseBean {
}
