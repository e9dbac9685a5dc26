package com.cloud.api.bean;

public class HikLock extends BaseBean {
}
