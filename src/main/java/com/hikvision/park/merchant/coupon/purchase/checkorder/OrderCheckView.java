/*
 * Callbacks the presenter uses to report success, failure or still-processing to the order check
 * screen.
 */
package com.hikvision.park.merchant.coupon.purchase.checkorder;

import com.cloud.api.bean.OrderState;

interface OrderCheckView {

    void showFailed(OrderState orderState);

    void showSuccess(OrderState orderState);

    void showHandling(OrderState orderState);
}
