/*
 * Tests the giving details screen. For a date it shows counts from the statistics API, and its
 * list holds a header row, records in pages of 20 and a footer. The use-state and date pickers
 * each query the server again. Today's totals are compared with the API's own counts rather than
 * fixed numbers. The other checks rely on backend data from five days back: 6 givings, 2 expired,
 * 1 invalid and one used. The third test makes loads fail with a rejected token and checks that
 * each later pick queries the state and date the screen shows.
 */
package com.hikvision.park.merchant.coupon.statistics;

import static com.hikvision.park.merchant.coupon.Merchant.click;
import static com.hikvision.park.merchant.coupon.Merchant.row;
import static com.hikvision.park.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.GivenCouponStatisticInfo;
import com.hikvision.park.cloud.R;
import com.hikvision.park.merchant.coupon.Merchant;
import com.hikvision.park.merchant.coupon.statistics.detail.CouponDetailActivity;
import com.hikvision.park.merchant.coupon.statistics.search.GivingDetailSearchActivity;
import com.hikvision.park.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import app.api.ApiClient;
import app.api.SessionCache;

@RunWith(RobolectricTestRunner.class)
public class GivingDetailActivityTest {

    @Test
    public void showsTodaysGivingsWithTheirCountsPageByPage() throws Exception {
        GivingDetailActivity activity = Merchant.start(GivingDetailActivity.class, new Intent());
        // LocalDate.now() uses the JVM's default zone, so the expected date matches the screen
        // only if both read the same clock.
        String today = LocalDate.now().toString();
        GivenCouponStatisticInfo counts = Backend.await(
                ApiClient.getInstanceOf(Merchant.context()).getMerchantCouponQuantityStatistical(today));
        assertEquals("赠送明细", text(activity, R.id.title));
        assertEquals(today, text(activity, R.id.tv_selected_date));
        assertEquals("全部", text(activity, R.id.tv_selected_coupon_state));
        assertEquals(String.valueOf(counts.getTotalQty()), text(activity, R.id.tv_total_num));
        assertEquals(String.valueOf(counts.getUsedQty()), text(activity, R.id.tv_used_num));
        assertEquals(String.valueOf(counts.getUnusedQty()), text(activity, R.id.tv_un_use_num));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_expired).getVisibility());

        // 20 a page: the footer fetches the rest, then says there are no more.
        RecyclerView records = activity.findViewById(R.id.rv_coupon_info);
        // Before any more pages are loaded, the list holds 1 header, 20 records and 1 footer,
        // which is 22 items.
        assertEquals(1 + 20 + 1, records.getAdapter().getItemCount());
        int total = counts.getTotalQty();
        // Each pass shows the footer, which sits right after the loaded records, so one more page
        // arrives. With a total of 45, the loop shows position 21, loading to 40, then position
        // 41, loading to 45, and stops at 60, leaving 47 items. With a total of 20 or fewer, it
        // does not run at all.
        for (int shown = 20; shown < total; shown += 20) {
            row(records, shown + 1);
            Backend.settle();
        }
        assertEquals(1 + total + 1, records.getAdapter().getItemCount());
        row(records, total + 1);
        Backend.settle();
        assertEquals("没有更多了", text(activity, R.id.load_more_tv));
        // The second oldest of today's seeded givings was used: it shows where.
        assertEquals("浙A10002", row(records, total - 1).get(3));
        assertEquals("全免券 停车全免券", row(records, total - 1).get(4));
        assertEquals("星河商场停车场", row(records, total - 1).get(5));

        records.findViewHolderForAdapterPosition(total - 1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CouponDetailActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing or non-long extra fail the comparison.
        assertEquals(5011L, next.getLongExtra("coupon_id", -1));

        shadowOf(activity).clickMenuItem(R.id.search);
        assertEquals(GivingDetailSearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theStateAndDatePickersQueryTheServerAgain() throws Exception {
        GivingDetailActivity activity = Merchant.start(GivingDetailActivity.class, new Intent());
        RecyclerView records = activity.findViewById(R.id.rv_coupon_info);

        // Used ones only: every row says so.
        click(activity, R.id.tv_selected_coupon_state);
        // On the state wheel, value 1 is used only and value 0 is all, the default the first test
        // sees.
        Merchant.pick(1);
        assertEquals("已使用", text(activity, R.id.tv_selected_coupon_state));
        // The loop runs from 1 to count - 2 to skip the header and the footer. Column 1 is each
        // record's use state.
        for (int position = 1; position < records.getAdapter().getItemCount() - 1; position++) {
            assertEquals("已使用", row(records, position).get(1));
        }

        // Five days ago, still used only; that day had expired and invalid coupons too.
        LocalDate day = LocalDate.now().minusDays(5);
        click(activity, R.id.tv_selected_date);
        // The date picker's wheels are year, month and day, in that order.
        Merchant.pick(day.getYear(), day.getMonthValue(), day.getDayOfMonth());
        assertEquals(day.toString(), text(activity, R.id.tv_selected_date));
        assertEquals("6", text(activity, R.id.tv_total_num));
        assertEquals("2", text(activity, R.id.tv_expired_num));
        assertEquals("1", text(activity, R.id.tv_invalid_num));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_invalid).getVisibility());
        // With the used filter still on, that day has one record, so the list holds 3 items.
        assertEquals(1 + 1 + 1, records.getAdapter().getItemCount());
        assertEquals("浙C71235", row(records, 1).get(3));

        // Back to today, which had none: the two rows go again.
        LocalDate today = LocalDate.now();
        click(activity, R.id.tv_selected_date);
        Merchant.pick(today.getYear(), today.getMonthValue(), today.getDayOfMonth());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_expired).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_invalid).getVisibility());
    }

    @Test
    public void afterAFailedLoadEachPickQueriesWhatItShows() throws Exception {
        GivingDetailActivity activity = Merchant.start(GivingDetailActivity.class, new Intent());
        RecyclerView records = activity.findViewById(R.id.rv_coupon_info);
        SessionCache session = SessionCache.getInstance(Merchant.context());
        String token = session.getToken();
        LocalDate day = LocalDate.now().minusDays(5);
        LocalDate today = LocalDate.now();

        // Used ones, then all of them while the session has lapsed: that load fails.
        click(activity, R.id.tv_selected_coupon_state);
        Merchant.pick(1);
        // The token is swapped only around the pick back to all, so that load fails. It is
        // restored at once so that later picks succeed.
        session.setToken("expired-token");
        click(activity, R.id.tv_selected_coupon_state);
        Merchant.pick(0);
        session.setToken(token);
        // Five days ago, all six; then used only, the one used that day.
        click(activity, R.id.tv_selected_date);
        Merchant.pick(day.getYear(), day.getMonthValue(), day.getDayOfMonth());
        // All six records show even though the load for all failed, so the date query used the
        // state the screen showed.
        assertEquals(1 + 6 + 1, records.getAdapter().getItemCount());
        click(activity, R.id.tv_selected_coupon_state);
        Merchant.pick(1);
        assertEquals(1 + 1 + 1, records.getAdapter().getItemCount());

        // Today fails and empties the list; five days ago loads again.
        session.setToken("expired-token");
        click(activity, R.id.tv_selected_date);
        Merchant.pick(today.getYear(), today.getMonthValue(), today.getDayOfMonth());
        // The failed load for today hides the list. Picking the old day again brings it back with
        // its used record.
        assertEquals(View.GONE, records.getVisibility());
        session.setToken(token);
        click(activity, R.id.tv_selected_date);
        Merchant.pick(day.getYear(), day.getMonthValue(), day.getDayOfMonth());
        assertEquals(View.VISIBLE, records.getVisibility());
        assertEquals("浙C71235", row(records, 1).get(3));
    }
}
