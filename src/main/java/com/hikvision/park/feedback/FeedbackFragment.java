/*
 * Lets the user enter feedback and submit it through the presenter. An options menu entry opens
 * the list of past feedback records. The submit button follows whether the text box is empty on
 * every edit. A successful submit shows a toast and leaves the screen through the activity's back
 * action.
 */
package com.hikvision.park.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.ClearEditText;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.customerservice.reply.list.FeedbackRecordListActivity;

/**
 * 意见反馈Fragment
 */

public class FeedbackFragment extends BaseMvpFragment<FeedbackPresenter> implements FeedbackContract
        .FeedbackView {

    private EditText contentEditText;
    /**
     * This is assigned after the TextWatcher that uses it is registered. The watcher only reads it
     * on a later text change.
     */
    private Button submitButton;

    private void openFeedbackRecords() {
        startActivity(new Intent(getActivity(), FeedbackRecordListActivity.class));
    }

    @Override
    public boolean loadData() {
        return false;
    }

    @Override
    public void onSubmitSuccess() {
        ToastUtils.showShortToast(getActivity(), R.string.feedback_success, true);
        // This leaves the screen the same way the back key would.
        getActivity().onBackPressed();
    }

    @Override
    public FeedbackPresenter createPresenter() {
        return new FeedbackPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called for this fragment and the records entry
        // never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        contentEditText = view.findViewById(R.id.content_et);
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: a text box holding only spaces is not empty, so the button is enabled.
                // Deleting the last character disables it.
                submitButton.setEnabled(!TextUtils.isEmpty(s.toString()));
            }
        });
        // The filters come from ClearEditText.getEditTextFilter with a limit of 100 and
        // ClearEditText.INVALID_CHAR, and they apply to everything typed or pasted.
        contentEditText.setFilters(ClearEditText.getEditTextFilter(100, ClearEditText.INVALID_CHAR));
        submitButton = view.findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent as typed, with no trimming here.
                presenter.submitFeedback(contentEditText.getText().toString());
            }
        });
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items that were inflated earlier, so only the feedback_record menu
        // shows.
        menu.clear();
        inflater.inflate(R.menu.feedback_record, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consume = false;
        switch (item.getItemId()) {
            case R.id.feedback_record:
                openFeedbackRecords();
                consume = true;
                break;
        }
        // Returning false for any other item leaves it for other handlers.
        return consume;
    }

    @Override
    public void onResume() {
        setTitle(getString(R.string.feedback));
        super.onResume();
    }
}
