package com.cloud.api.bean;

import app.api.response.ApiResult;

/**
 * Adds the server's feedback-limit message to the generic response type ApiResult<T>.
 */
public class FeedbackParkRecordList<T> extends ApiResult<T> {
    private String constraintDesc; // 告警最大反馈次数: 您最近2天内进行告警反馈的次数过多，请于8-23小时59分后重试！

    public String getConstraintDesc() {
        return constraintDesc;
    }

    public void setConstraintDesc(String constraintDesc) {
        this.constraintDesc = constraintDesc;
    }
}
