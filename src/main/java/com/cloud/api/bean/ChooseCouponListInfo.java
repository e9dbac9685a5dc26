package com.cloud.api.bean;

public class ChooseCouponListInfo extends BaseBean {
}
