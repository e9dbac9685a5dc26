/*
 * Opens the coupon list for park 3001 as a signed-in user, buys the first coupon through
 * PaymentDialog and plays the payment app's answer by calling onPayResult directly. The outcome is
 * checked through toasts, through whether the dialog is still attached, and by asking the API for
 * the coupons usable on a bill. Backend.start runs before each test and sign-in comes next.
 */
package com.hikvision.park.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.Coupon;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.activity.NoteViewActivity;
import com.hikvision.park.common.third.payment.PaymentDialog;
import com.hikvision.park.testing.Backend;
import com.hikvision.park.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import app.api.ApiClient;

/**
 * Park 3001 sells 501 (10 元 for 8 元) and 503 (全免 for 20 元); 502 is sold out.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkingLotCouponListActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Signs in first, then passes the park id as an int extra, so the activity loads that park's
     * coupons for that user.
     */
    private ParkingLotCouponListActivity open(String phone, String password) throws Exception {
        Backend.signIn(context, phone, password);
        Intent intent = new Intent(context, ParkingLotCouponListActivity.class).putExtra("park_id", 3001);
        ParkingLotCouponListActivity activity = Robolectric.buildActivity(ParkingLotCouponListActivity.class, intent)
                .setup().get();
        Backend.settle();
        return activity;
    }

    /** Taps the first coupon's buy button, then the dialog's pay button with the chosen app. */
    private static PaymentDialog buyFirst(ParkingLotCouponListActivity activity, int payApp) throws Exception {
        RecyclerView list = activity.findViewById(R.id.parking_coupon_list_recycler_view);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.buy_btn).performClick();
        // Running the main looper lets the fragment transaction commit, so the payment dialog
        // exists when it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.ui_container);
        // The dialog is taken as the only child of the fragment in ui_container; a second child
        // fragment would break this lookup.
        PaymentDialog dialog = (PaymentDialog) fragment.getChildFragmentManager().getFragments().get(0);
        View view = dialog.getView();
        // The dialog's first text is the price, ¥8.00, which is coupon 501's price.
        assertEquals("¥8.00", Screens.texts(view).get(0));
        view.findViewById(payApp).performClick();
        view.findViewById(R.id.pay_btn).performClick();
        Backend.settle();
        return dialog;
    }

    @Test
    public void buysACouponOnceThePaymentAppHasPaid() throws Exception {
        Backend.start(context);
        ParkingLotCouponListActivity activity = open("13800000003", "888888");
        RecyclerView list = activity.findViewById(R.id.parking_coupon_list_recycler_view);
        // Only two coupons are listed, because 502 is sold out.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("10元", "抵扣券", "购买后30天内有效", "¥8.00", "购买"),
                Screens.texts(list.findViewHolderForAdapterPosition(0).itemView));

        PaymentDialog dialog = buyFirst(activity, R.id.wechat_rb);
        // No payment app is installed under Robolectric, so choosing this one shows the
        // not-installed toast.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        // The payment app's answer, which only this test can give.
        dialog.onPayResult(true, "{\"resultStatus\":\"9000\"}");
        Backend.settle();
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        // A successful payment removes the dialog.
        assertFalse(dialog.isAdded());
        // The bought coupon shows up as the last coupon usable on this user's bill at park 3001.
        List<Coupon> mine = Backend.await(ApiClient.getInstanceOf(context)
                .getBillUsableCouponList("B20261215002", 3001L, 1)).getList();
        assertEquals("10元", mine.get(mine.size() - 1).getCouponName());

        shadowOf(activity).clickMenuItem(R.id.rule);
        Intent rule = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoteViewActivity.class.getName(), rule.getComponent().getClassName());
        // The rule menu opens NoteViewActivity with note type 3 and the same park id.
        assertEquals(3, rule.getIntExtra("note_type", 0));
        assertEquals(3001, rule.getIntExtra("park_id", 0));
    }

    @Test
    public void withoutAPaymentAppTheOrderStaysUnpaid() throws Exception {
        Backend.start(context);
        ParkingLotCouponListActivity activity = open("13800000001", "123456");

        PaymentDialog dialog = buyFirst(activity, R.id.alipay_rb);
        assertEquals("未安装支付宝", ShadowToast.getTextOfLatestToast());
        // After the not-installed toast for the other payment choice, the dialog stays open.
        assertTrue(dialog.isAdded());
        // A failed result shows the failure toast, and the user's bill still has zero usable
        // coupons.
        dialog.onPayResult(false, "");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Backend.await(ApiClient.getInstanceOf(context)
                .getBillUsableCouponList("B20261215003", 3001L, 1)).getList().size());
    }
}
