/*
 * Describes one coupon as Gson reads it, together with the order number and payment strings it
 * inherits from OrderBean, plus an isCheck flag that marks the coupon as selected. Every field but
 * isCheck is a nullable wrapper or string, filled straight from the JSON and handed back as is.
 * Only isAvailable() turns its stored value into a yes/no answer, and isCheck is a primitive that
 * starts false.
 */
package com.cloud.api.bean;

public class Coupon extends OrderBean {

    private String couponCode;
    private Integer couponId;
    private String couponName;
    private Integer couponState;
    private Integer couponType;
    private Integer couponValue;
    private Long parkId;
    private String sourceName;
    private String typeName;
    private String issueTime;
    /**
     * Kept as the raw server value with no plain getter, so outside code reads it only through
     * isAvailable(), which gives true for 1 and false for any other number.
     */
    private Integer isAvailable; //是否可用:  0:不可用;     1:可用
    private String reason;//不可用原因
    private String parkingName;
    private Integer sourceType;
    private Integer isPlateSpecified;
    private String specifiedPlate;          //指定车牌
    private String limitTimeStr;
    private Integer price; //折扣金额
    private Integer ifSuperposition;
    private Integer isComingDue;
    private String validDate;
    /**
     * A primitive, so it reads false until setCheck(true) is called; Gson fills it only when the
     * JSON has an "isCheck" key.
     */
    private boolean isCheck;        //判断是否是已选择item


    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public Long getParkId() {
        return parkId;
    }

    public void setParkId(Long parkId) {
        this.parkId = parkId;
    }

    /**
     * Returned as stored; nothing in this class interprets the value, so callers decide what each
     * number means and must handle null.
     */
    public Integer getIfSuperposition() { return ifSuperposition; }

    public void setIfSuperposition(Integer ifSuperposition) { this.ifSuperposition = ifSuperposition; }

    public Integer getIsComingDue() {
        return isComingDue;
    }

    public void setIsComingDue(Integer isComingDue) {
        this.isComingDue = isComingDue;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    /**
     * Unboxes the field before comparing it with 1, so the field must be set: a response without
     * the key leaves it null and this call throws NullPointerException. Example: 1 gives true, 0
     * gives false.
     */
    public boolean isAvailable() {
        return isAvailable == 1;
    }

    public void setIsAvailable(Integer isAvailable) { this.isAvailable = isAvailable; }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public Integer getIsPlateSpecified() {
        return isPlateSpecified;
    }

    /**
     * isPlateSpecified and specifiedPlate are set independently; no code here keeps the two
     * consistent with each other.
     */
    public void setIsPlateSpecified(Integer isPlateSpecified) { this.isPlateSpecified = isPlateSpecified; }

    public String getSpecifiedPlate() {
        return specifiedPlate;
    }

    public void setSpecifiedPlate(String specifiedPlate) { this.specifiedPlate = specifiedPlate; }

    public Integer getSourceType() {
        return sourceType;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public String getParkingName() {
        return parkingName;
    }

    public void setParkingName(String parkingName) {
        this.parkingName = parkingName;
    }

    public Integer getCouponType() {
        return couponType;
    }

    public void setCouponType(Integer couponType) {
        this.couponType = couponType;
    }

    public Integer getCouponId() {
        return couponId;
    }

    public void setCouponId(Integer couponId) {
        this.couponId = couponId;
    }

    public Integer getCouponState() {
        return couponState;
    }

    public void setCouponState(Integer couponState) {
        this.couponState = couponState;
    }

    public Integer getCouponValue() {
        return couponValue;
    }

    public void setCouponValue(Integer couponValue) {
        this.couponValue = couponValue;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getIssueTime() {
        return issueTime;
    }

    public void setIssueTime(String issueTime) {
        this.issueTime = issueTime;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getLimitTimeStr() {
        return limitTimeStr;
    }

    public void setLimitTimeStr(String limitTimeStr) {
        this.limitTimeStr = limitTimeStr;
    }

    /**
     * Returns price as received; it is separate from couponValue, and neither is derived from the
     * other in this class.
     */
    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) { this.price = price; }

}
