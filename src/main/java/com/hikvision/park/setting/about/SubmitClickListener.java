/*
 * Sends the feedback text untrimmed; getPresenter must return a FeedbackPresenter or the cast
 * fails.
 */
package com.hikvision.park.setting.about;

import android.view.View;

/**
 * Sends the form's content through the fragment's presenter.
 */
class SubmitClickListener implements View.OnClickListener {

    private final FeedbackFragment fragment;

    SubmitClickListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((FeedbackPresenter) fragment.getPresenter()).submitFeedback(fragment.contentEditText.getText().toString());
    }
}
