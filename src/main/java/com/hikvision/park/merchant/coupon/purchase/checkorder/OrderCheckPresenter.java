/*
 * Polls a purchase order's state for the check screen. queryOrderState counts each call and
 * requests isOrderEffect, and handleOrderState handles the result. State 1 shows success and state
 * 3 shows failure. State 2 schedules another query after 3 seconds through the Handler, up to
 * three queries in all, after which the view shows the still-processing message. onDestroy drops
 * any pending poll.
 */
package com.hikvision.park.merchant.coupon.purchase.checkorder;

import android.os.Handler;

import com.cloud.api.bean.OrderState;
import com.hikvision.park.common.base.BasePresenter;

public class OrderCheckPresenter extends BasePresenter<OrderCheckView> {

    private Handler handler = new Handler();
    private Runnable pollRunnable = new PollRunnable();
    private String orderNo;
    /**
     * Counts queries: the first makes it 1. State-2 results at counts 1 and 2 post another query,
     * and a state-2 result at count 3 calls showHandling.
     */
    private int pollCount;

    @Override
    protected void attachView(OrderCheckView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    public void queryOrderState(String orderNo) {
        pollCount++;
        this.orderNo = orderNo;
        request(api.isOrderEffect(orderNo, 6), orderState ->
        {
            handleOrderState(orderState);
        });
    }

    private void handleOrderState(OrderState orderState) {
        if (orderState.getOrderState() == 2) {
            schedulePoll(orderState);
        } else if (orderState.getOrderState() == 1) {
            getView().showSuccess(orderState);
        } else if (orderState.getOrderState() == 3) {
            getView().showFailed(orderState);
        }
    }

    private void schedulePoll(OrderState orderState) {
        if (pollCount < 3) {
            handler.postDelayed(pollRunnable, 3000);
        } else {
            getView().showHandling(orderState);
        }
    }

    private class PollRunnable implements Runnable {

        @Override
        public void run() {
            queryOrderState(OrderCheckPresenter.this.orderNo);
        }
    }
}
