/*
 * Carries one booking order as an InvoiceBill, with its period and start/end fields. The String
 * getters map null to "", and getRecordId/getRecordNo expose orderId and orderNo to code that only
 * holds an InvoiceBill.
 */
package com.cloud.api.bean;

/**
 * 预订账单信息
 */

public class InvoiceBookBill extends InvoiceBill {

  /**
   * 订单Id
   */
  private Integer orderId;
  /**
   * 预定开始月份
   */
  private String bookStartMonth;
  /**
   * 预定截止时间
   */
  private String endTime;
  /**
   * 预定账单周期
   */
  private String periodTime;
  /**
   * 预订开始时间
   */
  private String startTime;
  /**
   * 订单号
   */
  private String orderNo;

  public String getBookStartMonth() {
    return bookStartMonth == null ? "" : bookStartMonth;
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

  public String getPeriodTime() {
    return periodTime == null ? "" : periodTime;
  }

  /**
   * Unboxes orderId to int, so a null orderId throws NullPointerException; set it before the bill
   * is read through InvoiceBill.
   */
  @Override
  public int getRecordId() {
    return orderId;
  }

  /**
   * Returns the raw orderNo, which may be null, not the "" that getOrderNo substitutes.
   */
  @Override
  public String getRecordNo() {
    return orderNo;
  }

  public String getStartTime() {
    return startTime == null ? "" : startTime;
  }

  public void setBookStartMonth(String bookStartMonth) {
    this.bookStartMonth = bookStartMonth;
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

  public void setPeriodTime(String periodTime) {
    this.periodTime = periodTime;
  }

  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }
}
