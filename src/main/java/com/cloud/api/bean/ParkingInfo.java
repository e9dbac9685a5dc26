/*
 * Data bean for one parking lot as read from the API, with Gson matching JSON keys to field names
 * except where @SerializedName renames a key. It carries location, opening hours, space and
 * booking counts, charging data, revenue, pictures, berths and monitor devices, each exposed by a
 * plain getter and setter. Most flags are nullable Integers passed through unchanged.
 * isSupportMultiple and canBeBaged turn two of them into booleans, and getPics never returns null.
 * isVisible is the only primitive field and starts out true.
 */
package com.cloud.api.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ParkingInfo extends BaseBean {
    private String businessTime;
    /**
     * Nullable flag kept as the raw integer from the response. Only isSupportMultiple and
     * canBeBaged have boolean helpers, so callers compare flags like this one themselves.
     */
    private Integer hasCoupon;
    private List<Berth> berths;
    private List<Pic> pics;

    private String chargingRule;

    /**
     * Read from the JSON key deviceList, not monitors. Renaming the field keeps the mapping, but
     * changing the annotation breaks it.
     */
    @SerializedName("deviceList")
    private List<Monitor> monitors;

    private Integer distance;
    /**
     * These counts are boxed Integers that stay null when the response omits them, so unboxing
     * them without a check throws NullPointerException.
     */
    private Integer leftBookSpaceNum;
    private Integer totalBookSpaceNum;
    private Integer canBeBooked;
    private Integer canBeBaged;
    private Integer canBeCharge;
    private Integer chargeTotalNum;
    private Integer isOnline;
    private Integer isOperating;
    private String invoiceExplain;

    private Integer leftParkingSpaceNum;
    private Integer isShort;

    private Integer isCollected;
    private Integer dayRevenue;
    private Integer monthRevenue;
    private String parkingAddr;
    /**
     * parkId is a Long, so compare ids with equals. With == two equal ids only match inside the
     * small boxed cache range.
     */
    private Long parkId;
    private String parkingName;
    /**
     * Coordinates are kept as strings and are not parsed here. Any numeric use needs its own
     * parsing and handling of blank or malformed text.
     */
    private String latitude;
    private String longitude;
    private Integer parkingType;
    private Integer isSupportMultiple;

    /**
     * Filled from the JSON key isMostNearest.
     */
    @SerializedName("isMostNearest")
    private Integer isNearest;

    private Integer sourceType;
    private Integer totalParkingSpaceNum;
    /**
     * Defaults to true for instances created by the constructor.
     */
    private boolean isVisible = true;

    public boolean isSupportMultiple(){
       // Null or any value other than 1 gives false, so both 0 and 2 mean not supported.
       return isSupportMultiple==null?false:(isSupportMultiple==1?true:false);
    }

    public Integer getIsSupportMultiple() {
        return isSupportMultiple;
    }

    public void setIsSupportMultiple(Integer isSupportMultiple) {
        this.isSupportMultiple = isSupportMultiple;
    }

    public Integer getIsNearest() {
        return isNearest;
    }

    public void setIsNearest(Integer isNearest) {
        this.isNearest = isNearest;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public List<Monitor> getMonitors() {
        return monitors;
    }

    public void setMonitors(List<Monitor> monitors) {
        this.monitors = monitors;
    }

    public List<Pic> getPics() {
        // When pics is null, a new empty list is returned each time and never stored, so items
        // added to it are lost. Call setPics first to edit a list in place.
        return pics==null?new ArrayList<>():pics;
    }

    public void setPics(List<Pic> pics) {
        this.pics = pics;
    }

    public String getChargingRule() {
        return chargingRule;
    }

    public void setChargingRule(String chargingRule) {
        this.chargingRule = chargingRule;
    }

    public Integer getParkingType() {
        return parkingType;
    }

    public void setParkingType(Integer parkingType) {
        this.parkingType = parkingType;
    }

    public String getInvoiceExplain() {
        return invoiceExplain;
    }

    public void setInvoiceExplain(String invoiceExplain) {
        this.invoiceExplain = invoiceExplain;
    }

    /**
     * Unlike getPics this may return null, as may getMonitors.
     */
    public List<Berth> getBerths() {
        return berths;
    }

    public void setBerths(List<Berth> berths) {
        this.berths = berths;
    }

    public Integer getHasCoupon() {
        return hasCoupon;
    }

    public void setHasCoupon(Integer hasCoupon) {
        this.hasCoupon = hasCoupon;
    }

    public Integer getLeftParkingSpaceNum() {
        return leftParkingSpaceNum;
    }

    public void setLeftParkingSpaceNum(Integer leftParkingSpaceNum) {
        this.leftParkingSpaceNum = leftParkingSpaceNum;
    }

    public Integer getTotalParkingSpaceNum() {
        return totalParkingSpaceNum;
    }

    public void setTotalParkingSpaceNum(Integer totalParkingSpaceNum) {
        this.totalParkingSpaceNum = totalParkingSpaceNum;
    }

    public String getBusinessTime() {
        return businessTime;
    }

    public void setBusinessTime(String businessTime) {
        this.businessTime = businessTime;
    }

    public Integer getLeftBookSpaceNum() {
        return leftBookSpaceNum;
    }

    public void setLeftBookSpaceNum(Integer leftBookSpaceNum) {
        this.leftBookSpaceNum = leftBookSpaceNum;
    }

    public Integer getTotalBookSpaceNum() {
        return totalBookSpaceNum;
    }

    public void setTotalBookSpaceNum(Integer totalBookSpaceNum) {
        this.totalBookSpaceNum = totalBookSpaceNum;
    }

    public Integer getCanBeBooked() {
        return canBeBooked;
    }

    public void setCanBeBooked(Integer canBeBooked) {
        this.canBeBooked = canBeBooked;
    }

    public Integer getCanBeCharge() {
        return canBeCharge;
    }

    public void setCanBeCharge(Integer canBeCharge) {
        this.canBeCharge = canBeCharge;
    }

    public Integer getChargeTotalNum() {
        return chargeTotalNum;
    }

    public void setChargeTotalNum(Integer chargeTotalNum) {
        this.chargeTotalNum = chargeTotalNum;
    }

    public Integer getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(Integer isOnline) {
        this.isOnline = isOnline;
    }

    public Integer getIsOperating() {
        return isOperating;
    }

    public void setIsOperating(Integer isOperating) {
        this.isOperating = isOperating;
    }

    public Integer getCanBeBaged() {
        return canBeBaged;
    }

    public void setCanBeBaged(Integer canBeBaged) {
        this.canBeBaged = canBeBaged;
    }

    public boolean canBeBaged(){
        // Both 1 and 2 count as true, while null, 0 or any other value gives false. getCanBeBaged
        // still returns the raw code.
        return canBeBaged == null?false:(canBeBaged==1||canBeBaged==2?true:false);
    }

    public Integer getDistance() {
        return distance;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public Integer getIsShort() {
        return isShort;
    }

    public void setIsShort(Integer isShort) {
        this.isShort = isShort;
    }

    public Integer getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(Integer isCollected) {
        this.isCollected = isCollected;
    }

    public Integer getDayRevenue() {
        return dayRevenue;
    }

    public void setDayRevenue(Integer dayRevenue) {
        this.dayRevenue = dayRevenue;
    }

    public Integer getMonthRevenue() {
        return monthRevenue;
    }

    public void setMonthRevenue(Integer monthRevenue) {
        this.monthRevenue = monthRevenue;
    }

    public Long getParkId() {
        return parkId;
    }

    public void setParkId(Long parkId) {
        this.parkId = parkId;
    }

    public String getParkingName() {
        return parkingName;
    }

    public void setParkingName(String parkingName) {
        this.parkingName = parkingName;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getParkingAddr() {
        return parkingAddr;
    }

    public void setParkingAddr(String parkingAddr) {
        this.parkingAddr = parkingAddr;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    /**
     * Element type of pics; it holds only the picture URL string.
     */
    public static class Pic {
        private String picUrl;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }
}
