/*
 * An ApiResult response that also carries constraintDesc, a text field reached only through its
 * getter and setter.
 */
package com.cloud.api.bean;

import app.api.response.ApiResult;

public class UnusableMerchantCouponList<T> extends ApiResult<T> {

    private String constraintDesc;

    public String getConstraintDesc() {
        return constraintDesc;
    }

    public void setConstraintDesc(String constraintDesc) {
        this.constraintDesc = constraintDesc;
    }
}
