/*
 * Two boxed codes filled by Gson; either is null when the server leaves it out.
 */
package com.cloud.api.bean;

public class ZigbeeState extends BaseBean {

    /**
     * 1 在线, 0 离线
     */
    private Integer isOnline;
    /**
     * 1 升起, 2 降下
     */
    private Integer lockState;

    public Integer getIsOnline() {
        return isOnline;
    }

    public Integer getLockState() {
        return lockState;
    }
}
