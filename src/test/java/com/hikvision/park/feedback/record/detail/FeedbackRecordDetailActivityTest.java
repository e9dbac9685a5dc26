/*
 * Opens FeedbackRecordDetailActivity for a seeded record that has a reply and checks the title,
 * the feedback content and the reply text. The caller signs in first, and start() builds the
 * activity with the record id and lets the backend settle before it returns.
 */
package com.hikvision.park.feedback.record.detail;

import static com.hikvision.park.testing.Screens.text;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.hikvision.park.cloud.R;
import com.hikvision.park.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedbackRecordDetailActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void showsTheRecordAndTheServicesReply() throws Exception {
        Backend.signIn(context, "13800000002", "abc12345");
        // Record 501 belongs to this account and already has a reply.
        FeedbackRecordDetailActivity activity = start(501L);

        assertEquals("反馈详情", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("停车场入口的道闸抬杆太慢，高峰期排队很久", text(activity, R.id.feedback_content_tv));
        // The reply is shown with a prefix naming customer service in front of the reply text.
        assertEquals("客服回复：感谢反馈，我们已通知停车场调整道闸设置。", text(activity, R.id.reply_content_tv));
    }

    /**
     * The id is put as a long under "record_id", the same extra the list screen sends.
     */
    private FeedbackRecordDetailActivity start(long recordId) throws InterruptedException {
        Intent intent = new Intent(context, FeedbackRecordDetailActivity.class).putExtra("record_id", recordId);
        FeedbackRecordDetailActivity activity = Robolectric.buildActivity(FeedbackRecordDetailActivity.class, intent).setup().get();
        Backend.settle();
        return activity;
    }
}
