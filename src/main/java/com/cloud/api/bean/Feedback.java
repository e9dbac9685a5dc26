/*
 * Read-only record filled by Gson. recordId is a boxed Long, and createTime is kept as the
 * server's string without parsing. isReplied is boxed, so check for null before testing it against
 * 1.
 */
package com.cloud.api.bean;

/**
 * One feedback record of the user and the service's reply to it (isReplied 1 when replied).
 */
public class Feedback extends BaseBean {

    private Long recordId;
    private String feedback;
    private String createTime;
    private Integer isReplied;
    private String reply;

    public Long getRecordId() {
        return recordId;
    }

    public String getFeedback() {
        return feedback;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Integer getIsReplied() {
        return isReplied;
    }

    public String getReply() {
        return reply;
    }
}
