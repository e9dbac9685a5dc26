/*
 * Runs the feedback record list screen in Robolectric against the test backend and checks three
 * things in order. First, a signed-in seeded account sees the title, the oldest record row and the
 * end-of-list footer. Next, after a feedback is sent through ApiClient and the activity is paused
 * and resumed, the list is fetched again with the new entry on top. Last, a tap on the old record
 * starts the detail activity, which is built from that Intent and shows the reply.
 */
package com.hikvision.park.feedback.record.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.park.cloud.R;
import com.hikvision.park.feedback.record.detail.FeedbackRecordDetailActivity;
import com.hikvision.park.testing.Backend;
import com.hikvision.park.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import app.api.ApiClient;

@RunWith(RobolectricTestRunner.class)
public class FeedbackRecordListActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void listsTheRecordsReloadsOnResumeAndOpensTheDetail() throws Exception {
        Backend.signIn(context, "13800000002", "abc12345");
        ActivityController<FeedbackRecordListActivity> controller =
                Robolectric.buildActivity(FeedbackRecordListActivity.class).setup();
        Backend.settle();
        FeedbackRecordListActivity activity = controller.get();

        assertEquals("反馈记录", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.feedback_record_list_recycler_view);
        // The last record is read at count minus 2, not count minus 1; with a count of 12 it is
        // position 10.
        int last = list.getAdapter().getItemCount() - 2;
        assertEquals(List.of("停车场入口的道闸抬杆太慢，高峰期排队很久", "2026-11-28 09:12:40"),
                Screens.texts(list.findViewHolderForAdapterPosition(last).itemView));
        assertEquals("没有更多了", ((TextView) activity.findViewById(R.id.load_more_tv)).getText().toString());

        // Back on the screen, the list is asked for again and shows what was sent meanwhile on top.
        Backend.await(ApiClient.getInstanceOf(context).feedback("夜间照明不足", 10002L, null));
        controller.pause().resume();
        Backend.settle();
        // The count was last + 2 before, so last + 3 means exactly one row was added: the feedback
        // sent just above.
        assertEquals(last + 3, list.getAdapter().getItemCount());
        assertEquals("夜间照明不足", Screens.texts(list.findViewHolderForAdapterPosition(0).itemView).get(0));

        // The new entry at position 0 pushed every older row down by one, so the record first seen
        // at last is now at last + 1.
        list.findViewHolderForAdapterPosition(last + 1).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        FeedbackRecordDetailActivity detailActivity =
                Robolectric.buildActivity(FeedbackRecordDetailActivity.class, detail).setup().get();
        Backend.settle();
        assertEquals("客服回复：感谢反馈，我们已通知停车场调整道闸设置。",
                ((TextView) detailActivity.findViewById(R.id.reply_content_tv)).getText().toString());
    }
}
