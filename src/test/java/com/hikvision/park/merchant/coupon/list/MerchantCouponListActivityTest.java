/*
 * Tests the batch list screen. Usable and ended batches live in two RecyclerViews that the tabs
 * switch between, and each list has a footer row. Bringing the footer into view asks for the next
 * page, and settling lets the reply arrive. Rows are reached through Merchant.row, which scrolls
 * first so the holder exists. Finally a usable row is tapped, and the started giving screen must
 * carry that batch's id and name.
 */
package com.hikvision.park.merchant.coupon.list;

import static com.hikvision.park.merchant.coupon.Merchant.row;
import static com.hikvision.park.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.hikvision.park.cloud.R;
import com.hikvision.park.merchant.coupon.Merchant;
import com.hikvision.park.merchant.coupon.give.MerchantCouponGiveActivity;
import com.hikvision.park.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MerchantCouponListActivityTest {

    @Test
    public void listsUsableAndEndedBatchesPageByPageAndOpensGiving() throws Exception {
        MerchantCouponListActivity activity = Merchant.start(MerchantCouponListActivity.class, new Intent());
        assertEquals("商家管理", text(activity, R.id.title));

        // Usable batches (1026-1029): one page, then the footer says there are no more.
        RecyclerView usable = activity.findViewById(R.id.unused_list_recycler_view);
        assertEquals("停车全免券", row(usable, 0).get(0));
        assertEquals("可发放时间：2026.12.01-2026.12.31", row(usable, 0).get(4));
        assertEquals("有效期：领取后7天内有效", row(usable, 0).get(5));
        assertEquals("免费停车1小时", row(usable, 3).get(0));
        // Position 4 is the footer after the four usable batches. Showing it asks for more, and
        // since there are none its text changes.
        row(usable, 4);
        Backend.settle();
        assertEquals("没有更多了", text(activity, R.id.load_more_tv));

        // The ended tab loads its own list; its footer asks for the second page of the 25.
        TabLayout tabs = activity.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        Backend.settle();
        RecyclerView ended = activity.findViewById(R.id.used_list_recycler_view);
        assertEquals(View.GONE, usable.getVisibility());
        assertEquals("时长券 免费停车4小时", row(ended, 0).get(0));
        // The footer at position 20 means the first page held 20 of the ended batches. Showing it
        // fetches the remaining 5, leaving 25 rows plus the footer.
        row(ended, 20);
        Backend.settle();
        assertEquals(25 + 1, ended.getAdapter().getItemCount());

        // A tap on a usable batch opens giving with its batch.
        tabs.getTabAt(0).select();
        Backend.settle();
        // Row 1 is the second usable batch, 1027. It is scrolled into view first so its holder is
        // not null when clicked.
        row(usable, 1);
        usable.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MerchantCouponGiveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1027, next.getBundleExtra("bundle").getInt("batch_id"));
        assertTrue(next.getBundleExtra("bundle").getString("coupon_name").startsWith("停车费9折券"));
    }
}
