package com.cloud.api.bean;

public class CityInfo extends BaseBean {
}
