/*
 * Carries one parking-fee record as an InvoiceBill, with its start month, times, period and
 * payment time; String getters map null to "". Here the record id comes from recordId and the
 * record number from uniqueId, not from order fields as in the other bill kinds.
 */
package com.cloud.api.bean;

/**
 * 停车收费账单
 */

public class InvoiceParkBill extends InvoiceBill {

  /**
   * 停车记录Id
   */
  private Integer recordId;
  /**
   * 消费起始月份
   */
  private String parkStartMonth;
  /**
   * 停车开始时间
   */
  private String parkStartTime;
  /**
   * 停车结束时间
   */
  private String parkEndTime;
  /**
   * 停车账单周期
   */
  private String parkPeriodTime;
  /**
   * 停车记录的唯一标识
   */
  private String uniqueId;

  /**
   * 支付时间
   */
  private String purchaseTime;

  public String getParkEndTime() {
    return parkEndTime == null ? "" : parkEndTime;
  }

  public String getParkPeriodTime() {
    return parkPeriodTime == null ? "" : parkPeriodTime;
  }

  public String getParkStartMonth() {
    return parkStartMonth == null ? "" : parkStartMonth;
  }

  public String getParkStartTime() {
    return parkStartTime == null ? "" : parkStartTime;
  }

  public String getPurchaseTime() {
    return purchaseTime == null ? "" : purchaseTime;
  }

  /**
   * recordId is unboxed to int, so it must be set first or this throws NullPointerException.
   */
  @Override
  public int getRecordId() {
    return recordId;
  }

  /**
   * uniqueId has no getter or setter of its own here; this is its only read, and it returns null
   * when unset.
   */
  @Override
  public String getRecordNo() {
    return uniqueId;
  }


  public void setParkEndTime(String parkEndTime) {
    this.parkEndTime = parkEndTime;
  }

  public void setParkPeriodTime(String parkPeriodTime) {
    this.parkPeriodTime = parkPeriodTime;
  }

  public void setParkStartMonth(String parkStartMonth) {
    this.parkStartMonth = parkStartMonth;
  }

  public void setParkStartTime(String parkStartTime) {
    this.parkStartTime = parkStartTime;
  }

  public void setPurchaseTime(String purchaseTime) {
    this.purchaseTime = purchaseTime;
  }

  public void setRecordId(Integer recordId) {
    this.recordId = recordId;
  }
}
