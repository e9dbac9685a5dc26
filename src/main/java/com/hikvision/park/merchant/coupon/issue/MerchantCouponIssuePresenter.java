/*
 * Keeps a QR code refresh loop going for one coupon batch: each request schedules the next one on
 * a Handler and then pushes the code, statistics and validity details to the view. The batch id
 * must be set before the first refreshQrCode call, and onDestroy cancels any refresh still
 * pending.
 */
package com.hikvision.park.merchant.coupon.issue;

import android.os.Handler;

import com.hikvision.park.common.base.BasePresenter;

public class MerchantCouponIssuePresenter extends BasePresenter<MerchantCouponIssueView> {

    /**
     * 批次 id
     */
    private Integer cliMchtDiscountId;

    /**
     * The no-argument Handler uses the looper of the thread that creates the presenter, so
     * scheduled refreshes run on that thread.
     */
    private final Handler handler = new Handler();

    /**
     * 安排下一次刷新二维码
     */
    private void scheduleRefresh(int delay) {
        handler.postDelayed(this::refreshQrCode, delay);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every pending callback stops the refresh loop; without it a queued
        // refreshQrCode would still run after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 刷新二维码
     */
    public void refreshQrCode() {
        requestWithError(mApi.getMerchantCouponIssueInfo(cliMchtDiscountId), cmc -> {
            // The next refresh comes 10 seconds before the code's validity ends, but never in
            // under 30 seconds: validity 60 gives 50 s, and validity 35 gives 25, which is raised
            // to 30 s.
            int validity = cmc.getQrValidity() - 10;
            scheduleRefresh((validity < 30 ? 30 : validity) * 1000);
            getView().showQrCode(cmc.getQrCode(), cmc.getQrValidity());
            getView().showIssueStats(cmc.getIssueStats());
            getView().showValidityAndScope(cmc.getCouponUseValidity(), cmc.getParkingScope());
        }, ex -> {
            handleError(ex);
            // After an error the loop keeps going and retries in 30 seconds.
            scheduleRefresh(30 * 1000);
        });
    }

    public void setBatchId(Integer batchId) {
        this.cliMchtDiscountId = batchId;
    }
}
