/*
 * Carries one monthly-package order as an InvoiceBill, with order, period and purchase fields.
 * String getters turn null into an empty string, while the Integer getters return the stored value
 * as is.
 */
package com.cloud.api.bean;

/**
 * 包月账单信息
 */

public class InvoiceBagBill extends InvoiceBill {

  /**
   * 订单Id
   */
  private Integer orderId;
  /**
   * 包月开始月份
   */
  private String bagStartMonth;
  /**
   * 包月开始时间
   */
  private String startTime;
  /**
   * 包月截止时间
   */
  private String endTime;
  /**
   * 订单状态
   */
  private Integer orderState;
  /**
   * 包月购买下单时间
   */
  private String purchaseTime;
  /**
   * 订单号
   */
  private String orderNo;

  public String getBagStartMonth() {
    return bagStartMonth == null ? "" : bagStartMonth;
  }

  public String getEndTime() {
    return endTime == null ? "" : endTime;
  }

  public Integer getOrderId() {
    return orderId;
  }

  public String getOrderNo() {
    return orderNo == null ? "" : orderNo;
  }

  public Integer getOrderState() {
    return orderState;
  }

  public String getPurchaseTime() {
    return purchaseTime == null ? "" : purchaseTime;
  }

  /**
   * orderId is auto-unboxed to int here, so it must be set before this is called or a
   * NullPointerException is thrown.
   */
  @Override
  public int getRecordId() {
    return orderId;
  }

  /**
   * Unlike getOrderNo, this returns orderNo unchanged, so it can be null where getOrderNo would
   * give "".
   */
  @Override
  public String getRecordNo() {
    return orderNo;
  }

  public String getStartTime() {
    return startTime == null ? "" : startTime;
  }


  public void setBagStartMonth(String bagStartMonth) {
    this.bagStartMonth = bagStartMonth;
  }

  public void setEndTime(String endTime) {
    this.endTime = endTime;
  }

  public void setOrderId(Integer orderId) {
    this.orderId = orderId;
  }

  public void setOrderNo(String orderNo) {
    this.orderNo = orderNo;
  }

  public void setOrderState(Integer orderState) {
    this.orderState = orderState;
  }

  public void setPurchaseTime(String purchaseTime) {
    this.purchaseTime = purchaseTime;
  }

  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }
}
