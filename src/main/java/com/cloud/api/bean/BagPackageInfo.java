/*
 * Holds the monthly package lists for locked and ordinary berths plus a capacity value, filled
 * through setters and read through getters.
 */
package com.cloud.api.bean;

import java.util.ArrayList;

/**
 * 包月套餐信息
 */

public class BagPackageInfo {

  // 有锁车位
  private ArrayList<BasePackage> withLockBerth;
  private ArrayList<BasePackage> generalBerth;
  private Integer capacity;


  public Integer getCapacity() {
    return capacity;
  }

  /**
   * A null list yields a new empty list that is not stored, so items added to it are lost unless
   * passed to the setter; getWithLockBerth behaves the same.
   */
  public ArrayList<BasePackage> getGeneralBerth() {
    if (generalBerth == null) {
      return new ArrayList<>();
    }
    return generalBerth;
  }

  public ArrayList<BasePackage> getWithLockBerth() {
    if (withLockBerth == null) {
      return new ArrayList<>();
    }
    return withLockBerth;
  }

  public void setCapacity(Integer capacity) {
    this.capacity = capacity;
  }

  public void setGeneralBerth(ArrayList<BasePackage> generalBerth) {
    this.generalBerth = generalBerth;
  }

  public void setWithLockBerth(ArrayList<BasePackage> withLockBerth) {
    this.withLockBerth = withLockBerth;
  }

}
