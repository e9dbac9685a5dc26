package com.cloud.api.bean;

public class OrderState extends BaseBean {
}
