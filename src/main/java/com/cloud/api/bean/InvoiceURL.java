package com.cloud.api.bean;

public class InvoiceURL extends BaseBean {
}
