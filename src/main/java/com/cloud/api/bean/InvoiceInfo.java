package com.cloud.api.bean;

public class InvoiceInfo extends BaseBean {
}
