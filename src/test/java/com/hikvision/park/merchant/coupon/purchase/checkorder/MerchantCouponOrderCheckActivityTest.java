/*
 * Tests the purchase result screen. It queries an order's state by the "order_no" in its bundle
 * and shows success, failure or still handling. The first test sets the order to state 1 in the
 * backend, expects success with give and finish buttons, and checks that the batch fields in the
 * bundle are passed on to giving. The second test relies on the backend's answers for two other
 * orders. One fails and shows back. The other answers state 2 and is asked again every 3 s until
 * three answers are in.
 */
package com.hikvision.park.merchant.coupon.purchase.checkorder;

import static com.hikvision.park.merchant.coupon.Merchant.bundle;
import static com.hikvision.park.merchant.coupon.Merchant.click;
import static com.hikvision.park.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.hikvision.park.cloud.R;
import com.hikvision.park.merchant.coupon.Merchant;
import com.hikvision.park.merchant.coupon.give.MerchantCouponGiveActivity;
import com.hikvision.park.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MerchantCouponOrderCheckActivityTest {

    private MerchantCouponOrderCheckActivity check(String orderNo) throws Exception {
        return Merchant.start(MerchantCouponOrderCheckActivity.class, bundle("order_no", orderNo,
                "batch_id", 1026, "coupon_name", "停车全免券", "type_name", "全免券"));
    }

    @Test
    public void anEffectiveOrderShowsSuccessAndLeadsToGiving() throws Exception {
        // The state is set before the screen starts, because the screen queries it during start.
        Backend.start(Merchant.context()).setOrderState("MO202612010001", 1);
        MerchantCouponOrderCheckActivity activity = check("MO202612010001");
        assertEquals("购买成功", text(activity, R.id.state_tv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.double_btn_layout).getVisibility());

        click(activity, R.id.to_give_btn);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MerchantCouponGiveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1026, next.getBundleExtra("bundle").getInt("batch_id"));
        // type_name is forwarded unchanged from the bundle this screen was given.
        assertEquals("全免券", next.getBundleExtra("bundle").getString("type_name"));
        click(activity, R.id.finish_btn);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedOrderAndOneStillHandlingAfterThreeQueries() throws Exception {
        MerchantCouponOrderCheckActivity failed = check("MO202612010003");
        assertEquals("购买失败，款项将原路退回", text(failed, R.id.state_tv));
        assertEquals(View.VISIBLE, failed.findViewById(R.id.back_btn).getVisibility());

        // State 2 is asked again 3 s later, twice; after the third answer the screen says so.
        MerchantCouponOrderCheckActivity handling = check("MO202612010002");
        // The first answer arrives at start. Each pass moves time 3 s, which brings the second and
        // then the third answer. Two passes make three answers, after which the text switches to
        // the final still-handling message.
        for (int query = 1; query < 3; query++) {
            assertEquals("业务处理中…", text(handling, R.id.state_tv));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Backend.settle();
        }
        assertEquals("业务处理中，请稍后查看", text(handling, R.id.state_tv));
        assertEquals(View.VISIBLE, handling.findViewById(R.id.back_btn).getVisibility());
        click(handling, R.id.back_btn);
        assertTrue(handling.isFinishing());
    }
}
