/*
 * A coupon payment dialog. The pay button picks the pay type from the radio group, and pay asks
 * the server to create the order. The stored OrderBean then drives either a WeChat SDK request or
 * an Alipay PayTask on an io thread. Alipay answers inline; WeChat's answer must be passed in
 * later through onPayResult, which reuses the stored order and payType to confirm with the server.
 * Every outcome reaches the Callback, and the requests live in one CompositeDisposable that
 * onDestroy clears.
 */
package com.hikvision.park.common.third.payment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import com.alipay.sdk.app.PayTask;
import com.cloud.api.bean.OrderBean;
import com.cloud.api.bean.WxPayReq;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.park.cloud.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;


import app.api.ApiClient;
import app.api.ApiException;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Pays for a coupon: the user picks WeChat or Alipay, the server creates the order
 * (createCouponOrder) and the payment app pays it. When the payment app answers paid
 * (onPayResult), the server makes the order effective (takeCouponOrderEffect).
 */
public class PaymentDialog extends AppCompatDialogFragment {

    /**
     * These values are sent to the server as the pay type; any checked button other than alipay_rb
     * pays by WeChat.
     */
    public static final int PAY_TYPE_ALIPAY = 1;
    public static final int PAY_TYPE_WECHAT = 2;

    private PaymentInfo paymentInfo;
    private Callback callback;
    /**
     * Set by pay and read by payByWechat, payByAlipay and onPayResult, so onPayResult needs an
     * order that has already been created.
     */
    private OrderBean order;
    private int payType;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public interface Callback {
        void onPaySuccess(String orderNo);

        void onPayFailed(String message);
    }

    /**
     * Fills a fresh dialog's fields directly. Both paymentInfo and callback must be set, because
     * onCreateView and every outcome use them without null checks.
     */
    public static class Builder {
        private final PaymentDialog dialog = new PaymentDialog();

        public Builder(Context context) {
        }

        public Builder setPaymentInfo(PaymentInfo paymentInfo) {
            dialog.paymentInfo = paymentInfo;
            return this;
        }

        public Builder setCallback(Callback callback) {
            dialog.callback = callback;
            return this;
        }

        public PaymentDialog build() {
            return dialog;
        }
    }

    public void showDialog(FragmentManager fragmentManager, String tag) {
        show(fragmentManager, tag);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_payment, container, false);
        ((TextView) v.findViewById(R.id.pay_amount_tv)).setText(getString(R.string.rmb_sign_format,
                AmountUtils.fen2yuan(paymentInfo.moneyInFen)));
        RadioGroup payTypeGroup = v.findViewById(R.id.pay_type_group);
        v.findViewById(R.id.pay_btn).setOnClickListener(view -> pay(
                payTypeGroup.getCheckedRadioButtonId() == R.id.alipay_rb ? PAY_TYPE_ALIPAY : PAY_TYPE_WECHAT));
        return v;
    }

    private void pay(int payType) {
        // Kept for onPayResult, which must send the same pay type when it makes the order
        // effective.
        this.payType = payType;
        disposables.add(ApiClient.getInstanceOf(getActivity()).createCouponOrder(paymentInfo.orderNo, payType)
                .subscribe(orderBean -> {
                    order = orderBean;
                    if (payType == PAY_TYPE_WECHAT) {
                        payByWechat();
                    } else {
                        payByAlipay();
                    }
                }, this::fail));
    }

    /**
     * Hands the server's signed request to WeChat; its answer is to come back through onPayResult.
     */
    private void payByWechat() {
        WxPayReq wxPayReq = order.getWxPayReq();
        IWXAPI wxApi = WXAPIFactory.createWXAPI(getActivity(), wxPayReq.getAppId());
        // Without the WeChat app the failure is reported and no request is sent; the order the
        // server created is left as it is.
        if (!wxApi.isWXAppInstalled()) {
            callback.onPayFailed(getString(R.string.wx_not_installed));
            return;
        }
        PayReq req = new PayReq();
        req.appId = wxPayReq.getAppId();
        req.partnerId = wxPayReq.getPartnerId();
        req.prepayId = wxPayReq.getPrepayId();
        req.nonceStr = wxPayReq.getNonceStr();
        req.timeStamp = wxPayReq.getTimeStamp();
        req.packageValue = wxPayReq.getPackageValue();
        req.sign = wxPayReq.getSign();
        // extData carries the order number along with the signed fields copied from the server's
        // WxPayReq.
        req.extData = order.getOrderNo();
        // sendReq only hands the request over; the payment outcome is not reported here.
        wxApi.sendReq(req);
    }

    private void payByAlipay() {
        String orderInfo = order.getAlipayOrderStr();
        // The PayTask call runs on Schedulers.io, and its result map is handled on the main
        // thread.
        disposables.add(Observable.fromCallable(() -> new PayTask(getActivity()).payV2(orderInfo, true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Only a resultStatus of "9000" counts as paid, and the whole result map's
                    // text goes to the server as payResult; any other status reports the memo
                    // entry.
                    if ("9000".equals(result.get("resultStatus"))) {
                        onPayResult(true, result.toString());
                    } else {
                        callback.onPayFailed(result.get("memo"));
                    }
                }, this::fail));
    }

    /**
     * The payment app's answer for the order made last. Paid: the server makes the order
     * effective, and the callback hears of it.
     */
    public void onPayResult(boolean paid, String payResult) {
        // A false answer reports the generic pay-failed string without contacting the server.
        if (!paid) {
            callback.onPayFailed(getString(R.string.pay_failed));
            return;
        }
        disposables.add(ApiClient.getInstanceOf(getActivity())
                .takeCouponOrderEffect(order.getOrderNo(), payType, payResult)
                .subscribe(result -> {
                    callback.onPaySuccess(order.getOrderNo());
                    // The dialog closes only after the server confirms; when the confirmation
                    // fails it stays open and fail reports the error.
                    dismiss();
                }, this::fail));
    }

    private void fail(Throwable e) {
        // An ApiException's message is shown as it is; any other throwable becomes the generic
        // server-or-network string.
        callback.onPayFailed(e instanceof ApiException ? e.getMessage()
                : getString(R.string.server_or_network_error));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing disposes the pending server and Alipay subscriptions, so their results are
        // dropped once the fragment is destroyed.
        disposables.clear();
    }
}
