/*
 * Holds the detail of one coupon that was given out: identifiers, the holder's plate and phone,
 * park and type names, the giving, used and validity times as strings, and the coupon's money and
 * state. All fields are nullable references with plain getters and setters, and nothing is
 * computed from them.
 */
package com.cloud.api.bean;

public class GivenCouponDetailInfo extends BaseBean {

    //优惠券编号
    private String couponNo;
    //车牌
    private String formatPlate;
    //发券时间
    private String givingTime;
    private String parkName;

    private String phone;
    private String typeName;
    private String usedTime;
    private String validityTime;

    //    优惠券id  1
    private Long couponId;
    //  优惠券金额     100
    private Integer couponMoney;
    //   优惠券名称
    private String couponName;
    //优惠券状态: 0 未使用;    1 已使用;    2 已失效     3 已过期
    private Integer couponSate;



    /**
     * Kept explicit so an empty instance can be created and then filled through the setters.
     */
    public GivenCouponDetailInfo() {
    }


    /**
     * couponId is a Long here, whereas Coupon stores its couponId as an Integer, so moving a value
     * between the two needs an explicit narrowing.
     */
    public Long getCouponId() {
        return couponId;
    }

    public void setCouponId(Long couponId) {
        this.couponId = couponId;
    }

    public Integer getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(Integer couponMoney) {
        this.couponMoney = couponMoney;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    /**
     * Reads the field couponSate, whose JSON key has the same spelling by default, so a response
     * that spells the key differently leaves this null.
     */
    public Integer getCouponSate() {
        return couponSate;
    }

    public void setCouponSate(Integer couponSate) {
        this.couponSate = couponSate;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public String getFormatPlate() {
        return formatPlate;
    }

    public void setFormatPlate(String formatPlate) {
        this.formatPlate = formatPlate;
    }

    public String getGivingTime() {
        return givingTime;
    }

    public void setGivingTime(String givingTime) {
        this.givingTime = givingTime;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(String usedTime) {
        this.usedTime = usedTime;
    }

    public String getValidityTime() {
        return validityTime;
    }

    public void setValidityTime(String validityTime) {
        this.validityTime = validityTime;
    }
}
