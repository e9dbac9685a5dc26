// Stands in for the Alipay SDK's PayTask (alipaySdk), which is not served.
package com.alipay.sdk.app;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays an order string through the Alipay app. Without the app on the phone (as under
 * Robolectric) nothing is paid: the answer is resultStatus 4000 with the reason in memo.
 */
public class PayTask {

    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Blocks until the payment ends; call it off the main thread.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        try {
            activity.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            result.put("resultStatus", "4000");
            result.put("memo", "未安装支付宝");
            result.put("result", "");
            return result;
        }
        // The app is there, but this stand-in cannot reach it: the user is taken to have left
        // the payment.
        result.put("resultStatus", "6001");
        result.put("memo", "用户中途取消");
        result.put("result", "");
        return result;
    }
}
