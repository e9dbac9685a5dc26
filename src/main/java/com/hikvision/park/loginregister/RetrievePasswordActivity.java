/*
 * Resets a password across two ViewPager pages: page 0 collects the phone number and verification
 * code, and page 1 collects the new password twice. primaryButtonClick branches on the integer tag
 * of primaryBtn, calling checkVerificationCode for tag 0 and resetPassword for any other value.
 * The presenter drives the flow through View callbacks, and showResetPage moves the pager to page
 * 1. startCountDown locks the code button for 60 seconds with RetrieveCountDownTimer, and
 * onDestroy cancels that timer.
 */
package com.hikvision.park.loginregister;

import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.hikvision.common.base.ViewPageAdapter;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.ClearEditText;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseMvpActivity;
import com.hikvision.park.common.base.MvpPresenter;

import java.util.ArrayList;
import java.util.List;

public class RetrievePasswordActivity extends BaseMvpActivity implements RetrievePasswordContract.View {

    private ViewPager viewPager;
    Button verificationGetBtn;
    ClearEditText phoneEt;
    ClearEditText verificationCodeEt;
    ClearEditText firstPasswordEt;
    ClearEditText secondPasswordEt;
    Button primaryBtn;
    /**
     * Null until startCountDown runs; onDestroy checks for null before cancelling it.
     */
    RetrieveCountDownTimer verificationTimer;

    @Override
    public MvpPresenter createPresenter() {
        // primaryButtonClick casts the inherited presenter to RetrievePasswordPresenter, so this
        // must keep returning that type.
        return newPresenter();
    }

    public RetrievePasswordPresenter newPresenter() {
        return new RetrievePasswordPresenter(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_retrieve_password_pages);
        setToolbarTitle(getString(R.string.reset_password));

        viewPager = findViewById(R.id.viewpager);
        // Insertion order sets the page indices: the verification layout is page 0 and the reset
        // layout is page 1, which showResetPage depends on.
        List<View> viewPageItems = new ArrayList<>();
        View verificationLayout = LayoutInflater.from(getApplicationContext()).inflate(R.layout.include_retrieve_password_verification_layout, null);
        viewPageItems.add(verificationLayout);
        View resetLayout = LayoutInflater.from(getApplicationContext()).inflate(R.layout.include_retrieve_password_reset_layout, null);
        viewPageItems.add(resetLayout);
        ViewPageAdapter viewPageAdapter = new ViewPageAdapter(viewPageItems);
        viewPager.setAdapter(viewPageAdapter);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));

        // These fields live inside the inflated pages, so they are looked up on those page views
        // rather than on the activity.
        verificationGetBtn = verificationLayout.findViewById(R.id.verification_get_btn);
        verificationGetBtn.setOnClickListener(new VerificationButtonClickListener(this));
        phoneEt = verificationLayout.findViewById(R.id.phone_num_et);
        phoneEt.addTextChangedListener(new RetrievePhoneTextWatcher(this));
        verificationCodeEt = verificationLayout.findViewById(R.id.verification_code_et);
        verificationCodeEt.addTextChangedListener(new RetrieveCodeTextWatcher(this));
        firstPasswordEt = resetLayout.findViewById(R.id.first_password_et);
        firstPasswordEt.addTextChangedListener(new NewPasswordTextWatcher(this));
        secondPasswordEt = resetLayout.findViewById(R.id.second_password_et);
        secondPasswordEt.addTextChangedListener(new ConfirmPasswordTextWatcher(this));
        // primaryBtn sits in the activity layout outside the pager, so one button serves both
        // pages and its tag records which step applies.
        primaryBtn = findViewById(R.id.primary_btn);
        // The tag starts at 0, so the first press checks the verification code; this class never
        // sets any other value.
        primaryBtn.setTag(0);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (verificationTimer != null) {
            verificationTimer.cancel();
        }
    }

    public void primaryButtonClick(View view) {
        // The unboxing cast requires the tag to be an Integer; any other type throws
        // ClassCastException.
        int flag = (int) primaryBtn.getTag();
        if (flag == 0) {
            ((RetrievePasswordPresenter) presenter).checkVerificationCode(phoneEt.getText().toString(), verificationCodeEt.getText().toString());
        } else {
            ((RetrievePasswordPresenter) presenter).resetPassword(phoneEt.getText().toString(), firstPasswordEt.getText().toString(),
                    secondPasswordEt.getText().toString());
        }
    }

    @Override
    public void showInputPhoneError() {
        ToastUtils.showShortToast(this, getString(R.string.input_correct_phone_num), false);
    }

    @Override
    public void startCountDown() {
        // The button is greyed and disabled before the timer starts; onTick then rewrites the
        // remaining seconds.
        verificationGetBtn.setEnabled(false);
        verificationGetBtn.setText(String.format(getString(R.string.retry_in_some_time), 60));
        verificationGetBtn.setTextColor(getResources().getColor(R.color.gray_dis));
        // 60 000 ms total with a 1 000 ms interval gives roughly one label update per second.
        verificationTimer = new RetrieveCountDownTimer(60 * 1000, 1000);
        verificationTimer.start();
    }

    @Override
    public void showVerificationCodeSent() {
        ToastUtils.showShortToast(this, getString(R.string.verification_code_send_success), true);
    }

    @Override
    public void showResetPage() {
        // Page index 1 is the reset layout added second in initView; true animates the scroll.
        viewPager.setCurrentItem(1, true);
    }

    @Override
    public void showPasswordLengthError() {
        ToastUtils.showShortToast(this, getString(R.string.password_length_less), false);
    }

    @Override
    public void showPasswordDifferError() {
        ToastUtils.showShortToast(this, getString(R.string.two_password_differ), false);
    }

    @Override
    public void onResetSuccess() {
        ToastUtils.showShortToast(this, getString(R.string.password_reset_success), true);
        finish();
    }

    @Override
    public void showPasswordPatternError() {
        ToastUtils.showShortToast(this, getString(R.string.password_pattern_illegal), false);
    }

    @Override
    public void showProgress() {
        showLoading("", true);
    }

    @Override
    public void dismissProgress() {
        hideLoading();
    }

    @Override
    public void showServerError() {
        ToastUtils.showShortToast(this, R.string.server_or_network_error, false);
    }

    @Override
    public void showNetworkError() {
        ToastUtils.showShortToast(this, R.string.network_not_connected, false);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShortToast(this, message, false);
    }

    /**
     * Works like the login screen's timer but checks phoneEt, because this screen has a single
     * phone field.
     */
    class RetrieveCountDownTimer extends CountDownTimer {
        private boolean counting = false;

        public RetrieveCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            counting = false;
            verificationGetBtn.setText(R.string.get_verification_code);
            // After the countdown ends, the button comes back only if the phone field is
            // non-empty.
            if (TextUtils.isEmpty(phoneEt.getText().toString())) {
                verificationGetBtn.setEnabled(false);
            } else {
                verificationGetBtn.setEnabled(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            counting = true;
            verificationGetBtn.setEnabled(false);
            // For example, 42 900 ms remaining shows 42 after integer division.
            verificationGetBtn.setText(String.format(getString(R.string.retry_in_some_time), millisUntilFinished / 1000));
        }

        public boolean isCounting() {
            return counting;
        }
    }
}
