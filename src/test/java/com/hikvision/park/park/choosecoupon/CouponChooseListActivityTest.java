/*
 * Checks the coupon chooser for one parking bill. It covers which coupons show as usable, the
 * stacking rules (fee cap, server limit, mixed types), and the comma-joined codes it returns. Each
 * scenario calls open, which signs in and passes the bill in a Bundle under the "bundle" extra,
 * then settles until the coupon list has loaded. The row, tap, checked and total helpers all read
 * the same RecyclerView. They scroll it and idle the main looper first, so the target view holder
 * exists before it is read.
 */
package com.hikvision.park.park.choosecoupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.park.cloud.R;
import com.hikvision.park.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * 13800000002's coupons for a parking bill at park 3001 (coupon limit 2): row 1 U0001 5 元,
 * 2 U0002 8 元, 3 U0003 3 元 (all three stack), 4 U0004 1 hour, 5 U0005 discount, 6 U0006 only
 * at park 3002, 7 U0008 another business. U0007 (a fixed 15 元) is left out for bills up to 15 元.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponChooseListActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * realPay is in hundredths of a yuan, so 1000 is a 10 元 bill and 3000 a 30 元 one. couponCode
     * holds the codes already chosen, and "" means none.
     */
    private Activity open(String couponCode, int realPay) throws Exception {
        Backend.signIn(context, "13800000002", "abc12345");
        Bundle bundle = new Bundle();
        bundle.putString("unique_id", "B20261215001");
        bundle.putLong("park_id", 3001L);
        bundle.putInt("business_type", 1);
        bundle.putString("coupon_code", couponCode);
        bundle.putInt("park_time", 180);
        bundle.putInt("real_pay", realPay);
        Intent intent = new Intent(context, CouponChooseListActivity.class).putExtra("bundle", bundle);
        Activity activity = Robolectric.buildActivity(CouponChooseListActivity.class, intent).setup().get();
        Backend.settle();
        return activity;
    }

    private static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.coupon_choose_list_recycler_view);
        // Scrolling and then idling the main looper lays the row out. Without this,
        // findViewHolderForAdapterPosition can return null for an off-screen position.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(Activity activity, int position) throws Exception {
        row(activity, position).performClick();
        // Settles after the click, because some selections wait on the backend before the screen
        // updates.
        Backend.settle();
    }

    private static boolean checked(Activity activity, int position) {
        return ((CheckBox) row(activity, position).findViewById(R.id.select_chk)).isChecked();
    }

    private static String total(Activity activity) {
        TextView total = activity.findViewById(R.id.total_coupon_info_tv);
        // Returns "" while the total line is hidden. That lets a test assert that nothing is
        // selected without depending on stale text.
        return total.getVisibility() == View.VISIBLE ? total.getText().toString() : "";
    }

    @Test
    public void choosesTwoCouponsOfTheServersListAndReturnsTheirCodes() throws Exception {
        Activity activity = open("", 1000);

        RecyclerView list = activity.findViewById(R.id.coupon_choose_list_recycler_view);
        // Eight items: position 0 is the no-coupon row, and positions 1 to 7 are the seven coupons
        // listed above the class.
        assertEquals(8, list.getAdapter().getItemCount());
        // With an empty coupon_code, the no-coupon row starts out checked.
        assertTrue(checked(activity, 0));
        View elsewhere = row(activity, 6);
        // Row 6 is the coupon valid only at park 3002, so at park 3001 it is drawn at half
        // opacity.
        assertEquals(0.5f, elsewhere.findViewById(R.id.coupon_item_rl).getAlpha(), 0f);
        // Recycled for an available coupon, the row shows at full strength again.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(elsewhere), 2);
        assertEquals(1f, elsewhere.findViewById(R.id.coupon_item_rl).getAlpha(), 0f);
        // Rebinding position 6 makes the view match its row again before it is tapped.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(elsewhere), 6);
        tap(activity, 6);
        assertEquals("仅限武林广场地下停车场使用", ShadowToast.getTextOfLatestToast());

        tap(activity, 1);
        tap(activity, 3);
        assertFalse(checked(activity, 0));
        // Picking U0001 (5 元) and U0003 (3 元) gives 5 + 3 = 8.00. Picking any coupon unchecks the
        // no-coupon row.
        assertEquals("已选2张 减免金额：¥8.00", total(activity));

        activity.findViewById(R.id.confirm).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The chosen codes come back comma-joined under coupon_code, in list order.
        assertEquals("U0001,U0003", shadowOf(activity).getResultIntent().getStringExtra("coupon_code"));
    }

    @Test
    public void stackingStopsAtTheFeeAndTheLimitAndAnotherTypeAsksFirst() throws Exception {
        // The fee cap: 5 + 8 元 already cover a 10 元 bill.
        Activity activity = open("", 1000);
        // U0001 (5 元) plus U0002 (8 元) is 13 元, which already covers the 10 元 bill. So the third
        // tap on U0003 is refused and stays unchecked.
        tap(activity, 1);
        tap(activity, 2);
        tap(activity, 3);
        assertEquals("已选优惠券已足够抵扣停车费用", ShadowToast.getTextOfLatestToast());
        assertFalse(checked(activity, 3));

        // The server's limit of two, below a 30 元 bill.
        activity = open("U0001,U0002", 3000);
        assertEquals("已选2张 减免金额：¥13.00", total(activity));
        tap(activity, 3);
        assertEquals("最多可选择2张优惠券", ShadowToast.getTextOfLatestToast());
        assertFalse(checked(activity, 3));

        // Another type replaces both, once confirmed.
        tap(activity, 4);
        DialogFragment dialog = (DialogFragment) confirmDialog(activity);
        dialog.getView().findViewById(R.id.positive_btn).performClick();
        // Idling the looper applies the selection change the positive button posts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(checked(activity, 4));
        assertFalse(checked(activity, 1) || checked(activity, 2));
        // The total line hides once the cash coupons are cleared.
        assertEquals("", total(activity));

        // Confirming the codes it came with returns no result.
        activity = open("U0003", 1000);
        assertTrue(checked(activity, 3));
        activity.findViewById(R.id.confirm).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    /**
     * The dialog is added as the first child fragment of the fragment hosted in ui_container. This
     * helper relies on it being the only child there.
     */
    private static Fragment confirmDialog(Activity activity) {
        Fragment list = ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.ui_container);
        return list.getChildFragmentManager().getFragments().get(0);
    }
}
