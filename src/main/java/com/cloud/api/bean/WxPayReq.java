/*
 * Read-only pay request fields. All of them, timeStamp included, are strings, so no number
 * conversion happens here. sign is carried as received and is never computed or checked in this
 * class.
 */
package com.cloud.api.bean;

/**
 * The fields of a WeChat Pay request, as the server signs them for an order.
 */
public class WxPayReq extends BaseBean {
    private String appId;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String packageValue;
    private String sign;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }
}
