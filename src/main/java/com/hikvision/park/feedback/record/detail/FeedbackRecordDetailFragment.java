/*
 * Shows one feedback entry and its service reply. onCreate takes record_id from the arguments,
 * loadData asks the presenter for that record, and showFeedback fills the two text views bound in
 * onCreateView.
 */
package com.hikvision.park.feedback.record.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cloud.api.bean.Feedback;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseMvpFragment;

public class FeedbackRecordDetailFragment extends BaseMvpFragment<FeedbackRecordDetailPresenter> implements
        FeedbackRecordDetailContract.FeedbackRecordDetailView {

    private long recordId;

    private TextView feedbackContentTv;

    private TextView replyContentTv;

    public FeedbackRecordDetailPresenter createPresenter() {
        return new FeedbackRecordDetailPresenter();
    }

    @Override
    public void showFeedback(Feedback feedback) {
        feedbackContentTv.setText(feedback.getFeedback());
        // TextUtils.isEmpty treats a null reply and an empty reply alike, so either one shows the
        // no_reply text instead of an empty formatted reply.
        if (TextUtils.isEmpty(feedback.getReply())) {
            replyContentTv.setText(R.string.no_reply);
        } else {
            replyContentTv.setText(getString(R.string.service_reply_format, feedback.getReply()));
        }
    }

    @Override
    public boolean loadData() {
        presenter.loadDetail(recordId);
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // If the record_id key is absent, getLong yields 0, and the presenter is then asked
            // for record 0.
            recordId = arguments.getLong("record_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback_record_detail, container, false);
        // These fields are set only here, so showFeedback has to run after the view has been
        // created.
        feedbackContentTv = view.findViewById(R.id.feedback_content_tv);
        replyContentTv = view.findViewById(R.id.reply_content_tv);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.feedback_detail));
    }

}
