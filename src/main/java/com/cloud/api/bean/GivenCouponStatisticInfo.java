/*
 * Holds coupon counts by state (total, unused, used, invalid and overdue) as nullable Integer
 * fields.
 */
package com.cloud.api.bean;

public class GivenCouponStatisticInfo extends BaseBean{

    private Integer invalidQty;
    private Integer overdueQty;
    /**
     * Stored as received; nothing here checks it against the sum of the other four counts, and any
     * count may be null, so check before unboxing.
     */
    private Integer totalQty;
    private Integer unusedQty;
    private Integer usedQty;

    public Integer getInvalidQty() {
        return invalidQty;
    }

    public Integer getOverdueQty() {
        return overdueQty;
    }

    public Integer getTotalQty() {
        return totalQty;
    }

    public Integer getUnusedQty() {
        return unusedQty;
    }

    public Integer getUsedQty() {
        return usedQty;
    }

    public void setInvalidQty(Integer invalidQty) {
        this.invalidQty = invalidQty;
    }

    public void setOverdueQty(Integer overdueQty) {
        this.overdueQty = overdueQty;
    }

    public void setTotalQty(Integer totalQty) {
        this.totalQty = totalQty;
    }

    public void setUnusedQty(Integer unusedQty) {
        this.unusedQty = unusedQty;
    }

    public void setUsedQty(Integer usedQty) {
        this.usedQty = usedQty;
    }
}
