package com.cloud.api.bean;

public class AuthAccountInfo extends BaseBean {
}
