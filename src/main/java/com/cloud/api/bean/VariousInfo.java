package com.cloud.api.bean;

public class VariousInfo extends BaseBean {
}
