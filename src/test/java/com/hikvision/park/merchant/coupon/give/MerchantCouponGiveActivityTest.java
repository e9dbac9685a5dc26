/*
 * Tests the coupon giving screen against the test backend. Each test opens a batch through
 * Merchant.start, fills in the fields, taps give, and compares the toasts and labels with
 * quantities read straight from the API before and after. The first test follows a successful give
 * into the giving details and then the QR button. The second walks through the empty-target
 * prompts, the server's daily limit, and a batch given out completely. Both depend on the state
 * the backend holds for batches 1026 to 1028.
 */
package com.hikvision.park.merchant.coupon.give;

import static com.hikvision.park.merchant.coupon.Merchant.bundle;
import static com.hikvision.park.merchant.coupon.Merchant.click;
import static com.hikvision.park.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.MerchantCoupon;
import com.hikvision.park.cloud.R;
import com.hikvision.park.merchant.coupon.Merchant;
import com.hikvision.park.merchant.coupon.issue.MerchantCouponIssueActivity;
import com.hikvision.park.merchant.coupon.statistics.GivingDetailActivity;
import com.hikvision.park.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiClient;

@RunWith(RobolectricTestRunner.class)
public class MerchantCouponGiveActivityTest {

    private MerchantCouponGiveActivity open(int batchId) throws Exception {
        return Merchant.start(MerchantCouponGiveActivity.class,
                bundle("batch_id", batchId, "coupon_name", "停车全免券", "type_name", "全免券"));
    }

    /**
     * Expectations are built from these live counts rather than fixed numbers, so they stay right
     * whatever the batch held before the test.
     */
    private MerchantCoupon quantities(int batchId) throws Exception {
        return Backend.await(ApiClient.getInstanceOf(Merchant.context()).getMerchantCouponRemainingQty(batchId));
    }

    private void type(MerchantCouponGiveActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void givesCouponsToAPlateAndTheGivingShowsInTheDetails() throws Exception {
        MerchantCouponGiveActivity activity = open(1026);
        MerchantCoupon before = quantities(1026);
        assertEquals("全免券 停车全免券", text(activity, R.id.coupon_type_name_tv));
        assertEquals("今日还可赠送" + before.getDailyRestQty() + "张", text(activity, R.id.remaining_qty_tv));

        type(activity, R.id.plate_et, "浙a9g321");
        // The drop of 2 asserted below means the count starts at 1: one plus two adds minus one
        // gives 2.
        click(activity, R.id.add_tv);
        click(activity, R.id.add_tv);
        click(activity, R.id.minus_tv);
        type(activity, R.id.remark_et, "会员日");
        click(activity, R.id.give_btn);

        assertEquals("赠送成功", ShadowToast.getTextOfLatestToast());
        MerchantCoupon after = quantities(1026);
        assertEquals(before.getRemainingQty() - 2, (int) after.getRemainingQty());
        assertEquals(before.getDailyRestQty() - 2, (int) after.getDailyRestQty());
        assertEquals("今日还可赠送" + after.getDailyRestQty() + "张", text(activity, R.id.remaining_qty_tv));
        // A successful give clears the plate field.
        assertEquals("", text(activity, R.id.plate_et));

        // The two coupons head today's giving details.
        GivingDetailActivity detail = Merchant.start(GivingDetailActivity.class, new Intent());
        RecyclerView records = detail.findViewById(R.id.rv_coupon_info);
        // Position 0 is the list's header, so the two newest records sit at rows 1 and 2. Column 3
        // is the plate, shown upper-cased ("浙A9G321") although it was typed as "浙a9g321".
        assertEquals("浙A9G321", Merchant.row(records, 1).get(3));
        assertEquals("浙A9G321", Merchant.row(records, 2).get(3));

        // The QR code button issues the same batch by scanning.
        click(activity, R.id.qr_code_btn);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MerchantCouponIssueActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1026, next.getBundleExtra("bundle").getInt("batch_id"));
    }

    @Test
    public void anEmptyTargetAndTheServersLimitsAreShown() throws Exception {
        MerchantCouponGiveActivity activity = open(1028);
        // Plate is the target by default, so an empty give asks for a plate. Tapping give_type_tv
        // switches the target to phone, and the prompt changes with it.
        click(activity, R.id.give_btn);
        assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.give_type_tv);
        click(activity, R.id.give_btn);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        // One more than today's rest is refused by the server, and its message shown.
        int rest = quantities(1028).getDailyRestQty();
        type(activity, R.id.phone_et, "13912345678");
        // rest + 1 is one more than the server allows today. With a rest of 5, a count of 6 is
        // refused, and the toast names 5.
        type(activity, R.id.count_et, String.valueOf(rest + 1));
        click(activity, R.id.give_btn);
        assertEquals("超出今日赠送限量，今日还可赠送" + rest + "张", ShadowToast.getTextOfLatestToast());

        // Giving the rest leaves nothing for today.
        type(activity, R.id.phone_et, "13912345678");
        // Giving exactly the rest brings today's rest to 0. The label switches to the
        // limit-reached text and give is disabled.
        type(activity, R.id.count_et, String.valueOf(rest));
        click(activity, R.id.give_btn);
        assertEquals("今日赠送数量已达上限", text(activity, R.id.remaining_qty_tv));
        assertFalse(activity.findViewById(R.id.give_btn).isEnabled());

        // A batch given out entirely shows that nothing remains.
        activity = open(1027);
        type(activity, R.id.plate_et, "浙B77777");
        // Reopening with batch 1027 and giving its whole remaining quantity leads to the
        // all-given-out label.
        type(activity, R.id.count_et, String.valueOf(quantities(1027).getRemainingQty()));
        click(activity, R.id.give_btn);
        assertEquals("优惠券已全部发放", text(activity, R.id.remaining_qty_tv));
    }
}
