/*
 * Drives the merchant giving-detail search screen against the backend. Typing a keyword starts a
 * search once it reaches three characters, and the results fill the RecyclerView with one trailing
 * footer row. Tapping a result opens the coupon detail screen, and cancel closes the search. The
 * second test checks that a failed search clears the earlier results, so no stale page can be
 * continued. Backend.settle follows each input so that pending requests and their callbacks finish
 * before anything is asserted.
 */
package com.hikvision.park.merchant.coupon.statistics.search;

import static com.hikvision.park.merchant.coupon.Merchant.click;
import static com.hikvision.park.merchant.coupon.Merchant.row;
import static com.hikvision.park.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.park.cloud.R;
import com.hikvision.park.merchant.coupon.Merchant;
import com.hikvision.park.merchant.coupon.statistics.detail.CouponDetailActivity;
import com.hikvision.park.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.api.SessionCache;

@RunWith(RobolectricTestRunner.class)
public class GivingDetailSearchActivityTest {

    @Test
    public void searchesThreeMonthsOfGivingsByPlateOrPhoneFromThreeCharacters() throws Exception {
        GivingDetailSearchActivity activity = Merchant.start(GivingDetailSearchActivity.class, new Intent());
        EditText keyword = activity.findViewById(R.id.et_search);
        RecyclerView results = activity.findViewById(R.id.rv_given_detail);

        // Two characters search nothing and ask for a third.
        keyword.setText("A6");
        // Settling lets any request finish, so the visibility checks below show the final state
        // and not a state between two steps.
        Backend.settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_least_three_char).getVisibility());
        assertEquals(View.GONE, results.getVisibility());

        // 浙A66801 got coupons 5 and 40 days ago; 浙A66802's, 120 days ago, is too old to be found.
        keyword.setText("A66");
        Backend.settle();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_least_three_char).getVisibility());
        // Two result rows plus the footer row. The record from 120 days ago is outside the
        // three-month window, so it is not counted.
        assertEquals(2 + 1, results.getAdapter().getItemCount());
        assertEquals("已过期", row(results, 0).get(1));
        assertEquals("浙A66801", row(results, 0).get(3));
        assertEquals("已使用", row(results, 1).get(1));
        // Reaching the footer row asks for the next page. After settling, the footer text shows
        // that no further page exists.
        row(results, 2);
        Backend.settle();
        assertEquals("仅可查询近三个月的记录", text(activity, R.id.load_more_tv));

        // A phone number is searched the same way.
        keyword.setText("1390000");
        Backend.settle();
        assertEquals("13900001111", row(results, 0).get(3));
        // The first phone result carries coupon 5003, so the detail screen must receive that id as
        // its coupon_id extra.
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CouponDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5003L, next.getLongExtra("coupon_id", -1));

        // Cancel finishes the activity; no result is checked here.
        click(activity, R.id.tv_cancel);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedNewSearchLeavesNoPageToContinue() throws Exception {
        GivingDetailSearchActivity activity = Merchant.start(GivingDetailSearchActivity.class, new Intent());
        EditText keyword = activity.findViewById(R.id.et_search);
        RecyclerView results = activity.findViewById(R.id.rv_given_detail);

        // 21 plates hold "100": a page of 20, and more to come.
        keyword.setText("100");
        Backend.settle();
        // Twenty rows fill the first page, and the footer adds one more item. The 21st match is
        // left for a later page.
        assertEquals(20 + 1, results.getAdapter().getItemCount());

        // The next keyword fails (the session has lapsed): no results, and no more to load.
        SessionCache.getInstance(Merchant.context()).setToken("expired-token");
        keyword.setText("1001");
        Backend.settle();
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // The 20 rows from the earlier search are gone, and only two items remain. Index 1 is the
        // last item, and reaching it loads nothing more.
        assertEquals(1 + 1, results.getAdapter().getItemCount());
        row(results, 1);
        Backend.settle();
        assertEquals("仅可查询近三个月的记录", text(activity, R.id.load_more_tv));
    }
}
