/*
 * Sends feedback from FeedbackActivity and follows it through the list and detail screens. The
 * record-list intent started by the toolbar menu is captured and reused to build the list after
 * the submission, so the new record is at the top. A second test checks the submit button's
 * enabled state and how the content field filters and cuts its input.
 */
package com.hikvision.park.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.park.cloud.R;
import com.hikvision.park.customerservice.reply.list.FeedbackRecordListActivity;
import com.hikvision.park.feedback.record.detail.FeedbackRecordDetailActivity;
import com.hikvision.park.testing.Backend;
import com.hikvision.park.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void sentFeedbackTopsTheRecordsAndItsDetailShowsNoReply() throws Exception {
        Backend.signIn(context, "13800000003", "888888");
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertEquals("意见反馈", ((TextView) activity.findViewById(R.id.title)).getText().toString());

        // The toolbar's menu item opens the records.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // performIdentifierAction returns true only when the item was handled; here it starts the
        // record list.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.feedback_record, 0));
        Intent records = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedbackRecordListActivity.class.getName(), records.getComponent().getClassName());

        ((EditText) activity.findViewById(R.id.content_et)).setText("出口缴费机扫码经常失败");
        activity.findViewById(R.id.submit_btn).performClick();
        Backend.settle();
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // After a successful submission the toast appears and the activity finishes.
        assertTrue(activity.isFinishing());

        // The list is built from the captured intent after the submission, so it loads with the
        // new record included.
        Activity list = Robolectric.buildActivity(FeedbackRecordListActivity.class, records).setup().get();
        Backend.settle();
        RecyclerView.ViewHolder top = ((RecyclerView) list.findViewById(R.id.feedback_record_list_recycler_view))
                .findViewHolderForAdapterPosition(0);
        List<String> row = Screens.texts(top.itemView);
        assertEquals("出口缴费机扫码经常失败", row.get(0));
        // The third text of the row is the reply state, which is still the no-reply label.
        assertEquals("暂无回复", row.get(2));

        top.itemView.performClick();
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(FeedbackRecordDetailActivity.class, detailIntent).setup().get();
        Backend.settle();
        // The whole window's texts are the title, the content and the no-reply label, in that
        // order.
        assertEquals(List.of("反馈详情", "出口缴费机扫码经常失败", "暂无回复"), Screens.texts(detail.getWindow().getDecorView()));
    }

    @Test
    public void submitIsRefusedWhileEmptyAndTheTextIsCutTo100WithoutEmoji() throws Exception {
        Backend.signIn(context, "13800000003", "888888");
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText content = activity.findViewById(R.id.content_et);
        Button submit = activity.findViewById(R.id.submit_btn);
        // Submit stays disabled while the field is empty and follows each change of the text.
        assertFalse(submit.isEnabled());

        content.setText("好");
        assertTrue(submit.isEnabled());
        content.setText("");
        assertFalse(submit.isEnabled());

        // The input is two characters, a two-char surrogate-pair emoji and 120 more characters,
        // 124 chars in all. The emoji is dropped, leaving 122, and the text is cut to 100: the
        // first two characters plus 98.
        content.setText("停车\uD83D\uDE00" + "很".repeat(120));
        assertEquals("停车" + "很".repeat(98), content.getText().toString());
    }
}
