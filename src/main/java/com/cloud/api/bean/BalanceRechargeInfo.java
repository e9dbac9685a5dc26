/*
 * Carries a recharge response read by Gson: the balance, whether a custom amount is allowed, the
 * recharge packages and a usage-limit tip.
 */
package com.cloud.api.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BalanceRechargeInfo extends BaseBean {

    /**
     * amount : 0
     * list : []
     * isSupportCustom : 0
     * useLimitTip : String
     */

    @SerializedName("amount")
    private Integer balance;
    private Integer isSupportCustom;
    private List<RechargePackage> list;
    private String useLimitTip;

    /**
     * Returns the value read from the JSON key "amount"; it is null when that key is absent.
     */
    public Integer getBalance() {
        return balance;
    }

    public Integer getIsSupportCustom() {
        return isSupportCustom;
    }

    /**
     * When no list was received, returns a new empty list on each call, so entries added to that
     * result are not kept; use setList to store a list.
     */
    public List<RechargePackage> getList() {
        return list == null ? new ArrayList<>() : list;
    }

    public String getUseLimitTip() {
        return useLimitTip;
    }

    public void setBalance(Integer balance) {
        this.balance = balance;
    }

    public void setIsSupportCustom(Integer isSupportCustom) {
        this.isSupportCustom = isSupportCustom;
    }

    public void setList(List<RechargePackage> list) {
        this.list = list;
    }

    public void setUseLimitTip(String useLimitTip) {
        this.useLimitTip = useLimitTip;
    }
}
