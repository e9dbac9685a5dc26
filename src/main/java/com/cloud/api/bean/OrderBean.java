/*
 * Carries an order number and the payment payloads for two channels, an Alipay order string and a
 * WxPayReq object; Coupon inherits all three.
 */
package com.cloud.api.bean;

import com.google.gson.annotations.SerializedName;

public class OrderBean extends BaseBean {
    private String orderNo;
    private String alipayOrderStr;
    @SerializedName("wxOrderStr")
    private WxPayReq wxPayReq;

    public String getAlipayOrderStr() {
        return alipayOrderStr;
    }

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * Filled from the JSON key "wxOrderStr" through the SerializedName mapping, not from a key
     * named wxPayReq.
     */
    public WxPayReq getWxPayReq() {
        return wxPayReq;
    }

    public void setAlipayOrderStr(String alipayOrderStr) {
        this.alipayOrderStr = alipayOrderStr;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setWxPayReq(WxPayReq wxPayReq) {
        this.wxPayReq = wxPayReq;
    }
}
