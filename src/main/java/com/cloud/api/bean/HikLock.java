/*
 * A lock record as Gson fills it: codes and names stay strings, parkId is a Long, and the two type
 * codes are boxed Integers. Any of them may be null when the server omits the field, so check
 * before unboxing.
 */
package com.cloud.api.bean;

public class HikLock extends BaseBean {

    /**
     * 1 蓝牙锁, 2 ZigBee 地锁
     */
    private Integer lockType;
    private String lockCode;
    private String lockAlias;
    private String lockAddr;
    private Long parkId;
    private String berthNo;
    private String parkingName;
    /**
     * 1 私有, 2 包期, 3 预约
     */
    private Integer busiType;

    public Integer getLockType() {
        return lockType;
    }

    public String getLockCode() {
        return lockCode;
    }

    public String getLockAlias() {
        return lockAlias;
    }

    public String getLockAddr() {
        return lockAddr;
    }

    public Long getParkId() {
        return parkId;
    }

    public String getBerthNo() {
        return berthNo;
    }

    public String getParkingName() {
        return parkingName;
    }

    public Integer getBusiType() {
        return busiType;
    }
}
