/*
 * Starts a payment through AlipayPayment or WxPayment and reports the outcome to one
 * PaymentCallback as an int result code plus optional data. pay picks a provider by type and
 * checks its pay state on a new thread. It then either starts payment or reports on the UI thread
 * why it cannot, while the provider reports back through the shared handler. The callback has to
 * be set before any result arrives.
 */
package com.hikvision.park.common.sdk.payment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.hikvision.common.logging.PLog;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.sdk.payment.alipay.AlipayPayment;
import com.hikvision.park.common.third.payment.wxpay.WxPayment;

public class PaymentHelper {
    private final Activity activity;
    private PaymentProvider payer;
    private PaymentCallback callback;

    public interface PaymentCallback {
        void onResult(int type, Object data);
    }

    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
     * the PaymentHelper. Only what 100 is handled: arg1 1 gives 12288, 3 gives 8192, and -1 gives
     * 16384 with msg.obj as data.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 100) {
                return;
            }
            switch (msg.arg1) {
                case 1:
                    if (callback == null) {
                        return;
                    }
                    callback.onResult(12288, null);
                    break;
                case 3:
                    callback.onResult(8192, null);
                    break;

                case -1:
                    callback.onResult(16384, msg.obj);
                    break;
                default:
                    break;
            }
        }
    };


    public PaymentHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Any payType other than 1 or 2 reuses the provider from the previous call.
     */
    public void pay(final int payType, final String payInfo) {
        if (1 == payType) {
            payer = new AlipayPayment(activity, handler);
        } else if (2 == payType) {
            payer = new WxPayment(activity, handler);
        }
        // Captured in a final local so the worker thread uses this call's provider even if a later
        // pay replaces payer.
        final PaymentProvider provider = payer;

        // 在子线程中检查支付方式是否可用，再发起支付
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                int payState = provider.getPayState();
                if (256 == payState) {
                    provider.pay(payInfo);
                } else if (1024 == payState) {
                    PLog.w(activity.getString(R.string.wx_not_support));
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(16384, activity.
                                    getString(R.string.wx_not_support));
                        }
                    });
                } else if (768 == payState) {
                    PLog.w("Payment app is not installed");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(4096, payType);
                        }
                    });
                }
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void setCallback(PaymentCallback callback) {
        this.callback = callback;
    }
}
