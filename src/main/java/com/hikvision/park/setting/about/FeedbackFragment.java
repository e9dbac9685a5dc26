/*
 * Collects free-text feedback and shows the presenter's results. Text changes go to
 * ContentTextWatcher and taps on submit go to SubmitClickListener; both receive this fragment. The
 * presenter is built from the hosting activity and reports back through the FeedbackView
 * callbacks. Those callbacks show a loading dialog or error toasts, and on success they show a
 * toast and then pop this fragment off the back stack.
 */
package com.hikvision.park.setting.about;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.ClearEditText;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.base.MvpPresenter;

public class FeedbackFragment extends BaseMvpFragment
        implements FeedbackContract.FeedbackView {

    /**
     * Package-private, so the listener classes in this package that hold this fragment can reach
     * these views.
     */
    EditText contentEditText;
    Button submitButton;

    @Override
    public MvpPresenter createPresenter() {
        // Delegates to newPresenter, which returns the concrete FeedbackPresenter type, while the
        // base class only needs an MvpPresenter.
        return newPresenter();
    }

    public FeedbackPresenter newPresenter() {
        return new FeedbackPresenter(this.getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        contentEditText = view.findViewById(R.id.content_et);
        contentEditText.addTextChangedListener(new ContentTextWatcher(this));
        // The filters are built with a limit of 100 and the INVALID_CHAR set. setFilters replaces
        // any filters the layout declared.
        InputFilter[] filters = ClearEditText
                .getEditTextFilter(100, ClearEditText.INVALID_CHAR);
        contentEditText.setFilters(filters);
        submitButton = view.findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(new SubmitClickListener(this));
        return view;
    }

    @Override public void onResume() {
        setToolbarTitle(getString(R.string.feedback));
        super.onResume();
    }

    @Override
    public void onFeedbackSuccess() {
        ToastUtils.showShortToast(getActivity(), R.string.feedback_success, true);
        // The pop runs at once and returns to the previous back-stack entry; if there is no entry
        // to pop, the call returns false and this screen stays shown.
        getActivity().getSupportFragmentManager().popBackStackImmediate();
    }

    @Override
    public void showLoading() {
        showLoadingDialog("", true);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showServerError() {
        ToastUtils.showShortToast(getActivity(), R.string.server_or_network_error, false);
    }

    @Override
    public void showNetworkNotConnected() {
        ToastUtils.showShortToast(getActivity(), R.string.network_not_connected, false);
    }

    @Override
    public void showErrorMessage(String msg) {
        ToastUtils.showShortToast(getActivity(), msg, false);
    }
}
