package com.cloud.api.bean;

public class Feedback extends BaseBean {
}
