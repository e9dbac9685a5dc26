/*
 * Checks the list of ended coupon batches: its title, the counts shown on the first row, and
 * paging to the end through the footer. It also checks what happens when the server rejects the
 * session. The list needs a signed-in session before the activity is built, and it needs
 * Backend.settle after setup so the first page has loaded.
 */
package com.hikvision.park.merchant.coupon.unusable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.park.cloud.R;
import com.hikvision.park.testing.Backend;
import com.hikvision.park.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.api.SessionCache;

@RunWith(RobolectricTestRunner.class)
public class UnusableCouponListActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void listsEndedBatchesPageByPageThenShowsTheServersConstraint() throws Exception {
        Backend.signIn(context, "13800000001", "123456");
        // setup() runs the activity through create, start and resume. The first page request is
        // then sent, and the settle below completes it.
        UnusableCouponListActivity activity = Robolectric.buildActivity(UnusableCouponListActivity.class).setup().get();
        Backend.settle();

        assertEquals(activity.getString(R.string.unusable_coupon),
                ((TextView) activity.findViewById(R.id.title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.unusable_list_recycler_view);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        // Batch 1001: 50 in all, none left, 50 used.
        assertEquals("时长券 免费停车4小时", Screens.texts(first.itemView).get(0));
        assertEquals("0", ((TextView) first.itemView.findViewById(R.id.remaining_qty_tv)).getText().toString());
        assertEquals("50", ((TextView) first.itemView.findViewById(R.id.issued_qty_tv)).getText().toString());

        // Scrolling to the footer asks for the next page until the server has none left.
        for (int i = 0; i < 5; i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            Backend.settle();
        }
        // Twenty-five batches in all, plus the footer. The footer now shows the server's
        // three-month notice in place of a load-more prompt.
        assertEquals(25 + 1, list.getAdapter().getItemCount());
        TextView footer = activity.findViewById(R.id.load_more_tv);
        assertEquals("仅显示近三个月的记录", footer.getText().toString());
    }

    @Test
    public void aTokenTheServerDoesNotKnowShowsItsMessage() throws Exception {
        // Starts the backend without signing in, then stores a token the server does not
        // recognise.
        Backend.start(context);
        SessionCache.getInstance(context).setToken("expired-token");
        UnusableCouponListActivity activity = Robolectric.buildActivity(UnusableCouponListActivity.class).setup().get();
        Backend.settle();

        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        RecyclerView list = activity.findViewById(R.id.unusable_list_recycler_view);
        // A failed first request means no adapter is ever set on the list.
        assertTrue(list.getAdapter() == null);
    }
}
