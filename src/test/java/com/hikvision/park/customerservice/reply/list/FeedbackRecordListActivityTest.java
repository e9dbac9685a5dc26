/*
 * Opens FeedbackRecordListActivity for signed-in accounts and checks the rows it shows: newest
 * first, with the reply-state label and colour, a footer row, and a tap that opens the detail
 * screen with the record id. A second test registers a fresh account, posts 21 records and scrolls
 * to the end so that the second page loads. Every adapter count includes one footer row after the
 * records.
 */
package com.hikvision.park.customerservice.reply.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.park.cloud.R;
import com.hikvision.park.feedback.record.detail.FeedbackRecordDetailActivity;
import com.hikvision.park.loginregister.NewAccount;
import com.hikvision.park.testing.Backend;
import com.hikvision.park.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.api.ApiClient;
import app.api.SessionCache;

@RunWith(RobolectricTestRunner.class)
public class FeedbackRecordListActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void listsTheUsersRecordsWithTheirReplyStateAndOpensOne() throws Exception {
        Backend.signIn(context, "13800000002", "abc12345");
        FeedbackRecordListActivity activity = Robolectric.buildActivity(FeedbackRecordListActivity.class).setup().get();
        Backend.settle();

        // The title text is checked against the record-list title.
        assertEquals("反馈记录", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.feedback_record_list_recycler_view);
        // Seeded: 502 (unreplied) is newer than 501 (replied), so it comes first.
        int unreplied = row(list, "希望能增加按月缴费的方式");
        int replied = row(list, "停车场入口的道闸抬杆太慢，高峰期排队很久");
        assertTrue(unreplied < replied);
        // A replied record shows the view-reply label in the accent colour.
        TextView state = list.findViewHolderForAdapterPosition(replied).itemView.findViewById(R.id.reply_state_tv);
        assertEquals("查看回复", state.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.colorAccent), state.getCurrentTextColor());
        List<String> texts = Screens.texts(list.findViewHolderForAdapterPosition(unreplied).itemView);
        // An unreplied row lists its content, its time and the no-reply label, in that order.
        assertEquals(List.of("希望能增加按月缴费的方式", "2026-12-06 18:30:05", "暂无回复"), texts);
        // The footer says there is nothing more, because the seeded records fit on one page.
        assertEquals("没有更多了", ((TextView) activity.findViewById(R.id.load_more_tv)).getText().toString());

        list.findViewHolderForAdapterPosition(replied).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedbackRecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The record id goes to the detail screen as a long extra.
        assertEquals(501L, detail.getExtras().getLong("record_id"));
    }

    @Test
    public void pagesTwentyAtATimeUntilNoMore() throws Exception {
        // A newly registered account starts with no records, so the 21 posted here are the only
        // ones.
        NewAccount.register(context, "13900000041", "paging41");
        Backend.signIn(context, "13900000041", "paging41");
        ApiClient api = ApiClient.getInstanceOf(context);
        long userId = SessionCache.getInstance(context).getUserInfo().getUserId();
        for (int i = 1; i <= 21; i++) {
            Backend.await(api.feedback("第" + i + "条反馈", userId, null));
        }
        FeedbackRecordListActivity activity = Robolectric.buildActivity(FeedbackRecordListActivity.class).setup().get();
        Backend.settle();
        RecyclerView list = activity.findViewById(R.id.feedback_record_list_recycler_view);
        // The first page holds 20 records plus the footer.
        assertEquals(20 + 1, list.getAdapter().getItemCount());

        // Scrolling to the footer twice, with a settle after each scroll, brings the count to 21
        // records plus the footer.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Backend.settle();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Backend.settle();
        assertEquals(21 + 1, list.getAdapter().getItemCount());
        // Position 20 is the last record. It is the first one posted, because the list shows the
        // newest first.
        assertEquals("第1条反馈", Screens.texts(list.findViewHolderForAdapterPosition(20).itemView).get(0));
        assertEquals("没有更多了", ((TextView) activity.findViewById(R.id.load_more_tv)).getText().toString());
    }

    private static int row(RecyclerView list, String content) {
        // The loop stops before the last position, which is the footer. A missing title raises an
        // AssertionError that names the text.
        for (int i = 0; i < list.getAdapter().getItemCount() - 1; i++) {
            TextView title = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.feedback_title_tv);
            if (content.contentEquals(title.getText())) {
                return i;
            }
        }
        throw new AssertionError("no row " + content);
    }
}
