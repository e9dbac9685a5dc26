/*
 * Coupons to choose from plus a numberLimit. Unlike ApiResult, getList returns null when the list
 * is absent.
 */
package com.cloud.api.bean;

import java.util.List;

public class ChooseCouponListInfo extends BaseBean {
    private List<Coupon> list;
    private Integer numberLimit;

    public List<Coupon> getList() {
        return list;
    }

    public Integer getNumberLimit() {
        return numberLimit;
    }
}
