/*
 * One boxed state code, null when the answer lacks orderState.
 */
package com.cloud.api.bean;

/**
 * The state of an order: 1 effective, 2 still handling, 3 failed.
 */
public class OrderState extends BaseBean {

    private Integer orderState;

    public Integer getOrderState() {
        return orderState;
    }
}
