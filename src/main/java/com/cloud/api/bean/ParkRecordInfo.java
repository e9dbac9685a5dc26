/*
 * Holds the detail of one parking record read by Gson: plate, park and berth, start and end times,
 * fee amounts, and coupon, arrears and complaint data, plus lock and charging flags. Two JSON keys
 * are renamed on the way in: "delayTime" becomes lingerDuration and "precharge" becomes preCharge.
 * Almost every member is a plain getter or setter over a nullable field. Only hasComplainInfo()
 * and isSupportPayment() turn a stored Integer into a boolean, and they treat null in opposite
 * ways.
 */
package com.cloud.api.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 停车记录详情
 */
public class ParkRecordInfo extends BaseBean {
    private Integer busiType;// 交易类型: 0: 正常交易  4:垫付出场
    private String parkingCode;
    private Integer parkState; // 订单的当前状态（2：在场，4已出场，-1欠费在场）
    private String parkingAddr;
    /**
     * A primitive int, unlike the other numbers here, so a missing id reads 0 instead of null.
     */
    private int recordId;
    private String parkStartTime;
    private String parkEndTime;
    private Integer parkingType;

    private Integer cardDeductMoney; //月卡抵扣后的金额（如果未抵扣，则为 shouldPayTotal）
    private Integer shouldPayTotal; // 段费用 根据 parkRecord.payRecords每段费用相加得出
    private Integer shouldPayLeft; // 待缴金额（逻辑参照：欠缴 > 当前时段费用，此字段有值）（待缴金额等于总待缴，减去当前时段待缴+重复）
    private String plateNo;
    private String parkPeriodTime;
    @SerializedName("delayTime")
    private Integer lingerDuration; //当前停车已消耗时长 分钟
    private Integer parkTime; //月卡使用时间
    private Integer complainState;//收费反馈状态 0已提交 1后台客服已回复 2用户已回复 3投诉结单

    private String berthNo;// 车位号
    /**
     * Stays null when the JSON has no payRecords; getPayRecords returns it as is, with no
     * empty-list fallback.
     */
    private List<BillPayRecordInfo> payRecords;
    private Integer plateColor; //车牌类型：0：蓝色 1：黄色 2：白色 3：黑色 ；4:绿色
    private Long parkId; // 车场id
    private Integer discountTotal; // 本次产生的优惠(优惠券+抵扣)
    private Integer actualPaidTotal; // 本次产生的实缴金额
    private String uniqueId;// 唯一标识
    private Integer couponState; // 优惠券状态 0曾放弃 1未发放(未使用)  2发放中(使用中)  3已发放(已使用)
    private String payRuleDes;// 缴费规则说明
    private String stopPicture;// 车辆停车图片
    private String paySucComment;//支付成功提示语

    // 优惠券信息
    private Coupon couponInfo;

    /**
     * Separate from discountTotal; this class never derives one from the other, so each holds only
     * what the server sent.
     */
    private Integer discount;   //优惠金额
    private Integer agvParkState; // 是否是无人区订单  1无人区(无人车)
    private String commentTitle; // 评论标题
    private String comment;  // 订单状态（出场）的评论
    private Integer isSupportPayment;    // 是否支持支付（0不支持）
    private String feeErrorText;    //缴费异常提示语
    /**
     * precharge : 0
     * precharge为1或2 同时 parkState为4 展示 缴费记录
     */
    @SerializedName("precharge")
    private Integer preCharge;
    private Integer hasComplainInfo;    // 1:有收费反馈信息
    private String arrearsId; //缴费流水

    private ArrearsInfo arrearsInfo;    //错误车牌补缴详细信息 补缴
    private Integer hasLock; //0:不显示开锁按钮  1：显示
    private Integer isFinished; //是否需要显示结束充电  1：不显示  0显示

    public Integer getBusiType() {
        return busiType;
    }

    public void setBusiType(Integer busiType) {
        this.busiType = busiType;
    }

    public String getParkingCode() {
        return parkingCode;
    }

    public void setParkingCode(String parkingCode) {
        this.parkingCode = parkingCode;
    }

    /**
     * Declared between the methods but still an ordinary field, read by Gson from the key
     * "parkingName" like the others.
     */
    private String parkingName;

    public Integer getIsSupportPayment() {
        return isSupportPayment;
    }

    public void setIsSupportPayment(Integer isSupportPayment) {
        this.isSupportPayment = isSupportPayment;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public Integer getDiscount() {
        return discount;
    }

    public void setDiscount(Integer discount) {
        this.discount = discount;
    }

    /**
     * comment and commentTitle are independent strings; neither getter falls back to the other
     * when one is missing.
     */
    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCommentTitle() {
        return commentTitle;
    }

    public void setCommentTitle(String commentTitle) {
        this.commentTitle = commentTitle;
    }

    /**
     * The nested Coupon also carries OrderBean's order and payment fields. It may be null, and
     * calling isAvailable() on it needs that coupon's availability value to be set.
     */
    public Coupon getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(Coupon couponInfo) {
        this.couponInfo = couponInfo;
    }

    public Integer getCouponState() {
        return couponState;
    }

    public void setCouponState(Integer couponState) {
        this.couponState = couponState;
    }

    public String getPaySucComment() {
        return paySucComment;
    }

    public void setPaySucComment(String paySucComment) {
        this.paySucComment = paySucComment;
    }

    public String getPayRuleDes() {
        return payRuleDes;
    }

    public void setPayRuleDes(String payRuleDes) {
        this.payRuleDes = payRuleDes;
    }

    public void setStopPicture(String stopPicture) {
        this.stopPicture = stopPicture;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getArrearsId() {
        return arrearsId;
    }

    public void setArrearsId(String arrearsId) {
        this.arrearsId = arrearsId;
    }

    /**
     * getShouldPayLeft and setShouldPayLeft only store and return the value; the rule in the field
     * comment is not computed in this class.
     */
    public void setShouldPayLeft(Integer shouldPayLeft) {
        this.shouldPayLeft = shouldPayLeft;
    }

    public Integer getShouldPayTotal() {
        return shouldPayTotal;
    }

    public void setShouldPayTotal(Integer shouldPayTotal) {
        this.shouldPayTotal = shouldPayTotal;
    }

    public Integer getShouldPayLeft() {
        return shouldPayLeft;
    }

    public Integer getActualPaidTotal() {
        return actualPaidTotal;
    }

    public void setActualPaidTotal(Integer actualPaidTotal) {
        this.actualPaidTotal = actualPaidTotal;
    }

    public Integer getCardDeductMoney() {
        return cardDeductMoney;
    }

    public void setCardDeductMoney(Integer cardDeductMoney) {
        this.cardDeductMoney = cardDeductMoney;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public String getParkPeriodTime() {
        return parkPeriodTime;
    }

    public void setParkPeriodTime(String parkPeriodTime) {
        this.parkPeriodTime = parkPeriodTime;
    }

    /**
     * Backed by the JSON key "delayTime"; a key named lingerDuration in a response is not read
     * into this field.
     */
    public Integer getLingerDuration() {
        return lingerDuration;
    }

    public void setLingerDuration(Integer lingerDuration) {
        this.lingerDuration = lingerDuration;
    }

    public Long getParkId() {
        return parkId;
    }

    public void setParkId(Long parkId) {
        this.parkId = parkId;
    }

    public Integer getDiscountTotal() {
        return discountTotal;
    }

    public void setDiscountTotal(Integer discountTotal) {
        this.discountTotal = discountTotal;
    }

    public Integer getComplainState() {
        return complainState;
    }

    public void setComplainState(Integer complainState) {
        this.complainState = complainState;
    }

    public String getBerthNo() {
        return berthNo;
    }

    public void setBerthNo(String berthNo) {
        this.berthNo = berthNo;
    }

    public Integer getPlateColor() {
        return plateColor;
    }

    public void setPlateColor(Integer plateColor) {
        this.plateColor = plateColor;
    }

    public List<BillPayRecordInfo> getPayRecords() {
        return payRecords;
    }

    public void setPayRecords(List<BillPayRecordInfo> payRecords) {
        this.payRecords = payRecords;
    }

    public Integer getParkTime() {
        return parkTime;
    }

    public void setParkTime(Integer parkTime) {
        this.parkTime = parkTime;
    }

    public String getParkStartTime() {
        return parkStartTime;
    }

    public void setParkStartTime(String parkStartTime) {
        this.parkStartTime = parkStartTime;
    }

    public String getParkEndTime() {
        return parkEndTime;
    }

    public void setParkEndTime(String parkEndTime) {
        this.parkEndTime = parkEndTime;
    }

    public Integer getParkingType() {
        return parkingType;
    }

    public void setParkingType(Integer parkingType) {
        this.parkingType = parkingType;
    }

    /**
     * An Integer, so comparing it with == against a literal unboxes it and throws when it is null;
     * check for null first.
     */
    public Integer getParkState() {
        return parkState;
    }

    public void setParkState(Integer parkState) {
        this.parkState = parkState;
    }

    public String getParkingName() {
        return parkingName;
    }

    public void setParkingName(String parkingName) {
        this.parkingName = parkingName;
    }

    public Integer getAgvParkState() {
        return agvParkState;
    }

    public void setAgvParkState(Integer agvParkState) {
        this.agvParkState = agvParkState;
    }

    public String getParkingAddr() {
        return parkingAddr;
    }

    public void setParkingAddr(String parkingAddr) {
        this.parkingAddr = parkingAddr;
    }

    /**
     * Stored text only; nothing here ties it to isSupportPayment or to any other field.
     */
    public String getFeeErrorText() {
        return feeErrorText;
    }

    public void setFeeErrorText(String feeErrorText) {
        this.feeErrorText = feeErrorText;
    }

    /**
     * Returns the value read from the JSON key "precharge"; it stays null when that key is absent.
     */
    public Integer getPreCharge() {
        return preCharge;
    }

    public void setPreCharge(Integer preCharge) {
        this.preCharge = preCharge;
    }


    public Integer getHasComplainInfo() {
        return hasComplainInfo;
    }

    public void setHasComplainInfo(Integer hasComplainInfo) {
        this.hasComplainInfo = hasComplainInfo;
    }

    /**
     * Null-safe: true only when the value is exactly 1, so null, 0 and 2 all give false.
     * getHasComplainInfo, next to it, returns the raw value instead.
     */
    public boolean hasComplainInfo() {
        return hasComplainInfo != null && hasComplainInfo == 1;
    }

    public ArrearsInfo getArrearsInfo() {
        return arrearsInfo;
    }

    public void setArrearsInfo(ArrearsInfo arrearsInfo) {
        this.arrearsInfo = arrearsInfo;
    }

    /**
     * Uses the opposite null rule to hasComplainInfo(): a missing value counts as supported.
     * Traced: null gives true, 1 gives true, 0 gives false, and any other number such as 2 also
     * gives false.
     */
    public boolean isSupportPayment() {
        return isSupportPayment == null || isSupportPayment == 1;
    }

    /**
     * Pairs with setStopPicture, which is declared earlier in the class; the field is only stored
     * and returned.
     */
    public String getStopPicture() {
        return stopPicture;
    }


    /**
     * Returned raw with no boolean helper, unlike hasComplainInfo(), so callers must handle null
     * themselves.
     */
    public Integer getHasLock() {
        return hasLock;
    }

    public void setHasLock(Integer hasLock) {
        this.hasLock = hasLock;
    }

    /**
     * Also returned raw; no code here maps its values to a decision, so any check on it happens in
     * the caller.
     */
    public Integer getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(Integer isFinished) {
        this.isFinished = isFinished;
    }

}
