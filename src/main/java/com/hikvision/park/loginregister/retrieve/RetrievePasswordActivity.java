/*
 * Drives the screen for setting or retrieving a password with a phone number, a texted
 * verification code and a new password, and passes each user action to RetrievePasswordPresenter,
 * which calls back into this activity. Tapping for a code checks that the phone is registered,
 * then sends the code and starts a 60-second countdown that locks the code button. Tapping submit
 * runs a chain: password rule check, code verification, password reset, then login, ending in
 * onPasswordSetSuccess. Three text watchers keep the submit button enabled only while all inputs
 * pass isInputValid.
 */
package com.hikvision.park.loginregister.retrieve;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.hikvision.common.base.PhoneTextWatcher;
import com.hikvision.common.util.InspectionUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.AdvancedEditText;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseMvpActivity;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.loginregister.LoginRegisterActivity;

public class RetrievePasswordActivity extends BaseMvpActivity<RetrievePasswordPresenter>
        implements RetrievePasswordView {

    private AdvancedEditText phoneEdit;
    private Button verificationButton;
    private AdvancedEditText verificationCodeEdit;
    private AdvancedEditText passwordEdit;
    private Button loginButton;

    /**
     * Value 2 means the phone comes from the session cache and is locked; any other value lets the
     * user type or receive a phone. requestData overwrites this from the "busi_type" extra, and
     * the fallback there is 2, not this initial 1.
     */
    private int busiType = 1;
    /**
     * Stays null until the first code is sent; startCountdown replaces it with a new timer each
     * time.
     */
    private CountdownTimer countDownTimer;

    /**
     * Only recomputes the button while no countdown is showing, so typing a phone number cannot
     * re-enable the button mid-countdown; a valid number enables it with the normal label.
     */
    private void refreshVerificationButton() {
        if (countDownTimer == null || !countDownTimer.isCounting()) {
            boolean isPhoneNum = InspectionUtils.isPhoneNum(getTextWithoutSpaces(phoneEdit));
            setVerificationButton(isPhoneNum, getString(R.string.get_verification_code));
        }
    }

    /**
     * Phone checks and requests use digits only, for example "123 4567 8901" becomes
     * "12345678901".
     */
    private String getTextWithoutSpaces(EditText editText) {
        return editText.getText().toString().replace(" ", "");
    }

    @Override
    public boolean requestData() {
        Intent intent = getIntent();
        // A missing extra yields 2, the mode that locks the phone field.
        busiType = intent.getIntExtra("busi_type", 2);
        Button loginButton = findViewById(R.id.login_btn);
        if (busiType == 2) {
            loginButton.setText(getString(R.string.submit));
            // In this mode the phone is taken from the session cache and the field is disabled, so
            // the user cannot change it.
            phoneEdit.setText(sessionCache.getPhone());
            phoneEdit.setEnabled(false);
        } else {
            loginButton.setText(getString(R.string.submit_verification_psw));
            String phone = intent.getStringExtra("phone");
            if (!TextUtils.isEmpty(phone)) {
                phoneEdit.setText(phone);
                // Moves the cursor to the end of the pre-filled number so further typing appends.
                phoneEdit.setSelection(phoneEdit.getText().toString().length());
            }
        }
        return false;
    }

    /**
     * All three must hold, for example an 8-character password with a 6-digit code passes, but a
     * 7-character password or a 5-digit code keeps submit disabled; the full password rule is only
     * checked later by the presenter.
     */
    private boolean isInputValid() {
        return InspectionUtils.isPhoneNum(getTextWithoutSpaces(phoneEdit))
                && passwordEdit.getText().toString().length() >= 8
                && verificationCodeEdit.getText().toString().length() == 6;
    }

    /**
     * The text color follows the enabled state: black when enabled and the verification-button
     * color when disabled, so the label's look matches whether it can be tapped.
     */
    private void setVerificationButton(boolean enable, String text) {
        verificationButton.setEnabled(enable);
        verificationButton.setText(text);
        verificationButton.setTextColor(
                getResources().getColor(enable
                        ? com.hikvision.common.R.color.txt_black_color
                        : R.color.verification_btn_text_color));
    }

    @Override
    protected void onResume() {
        super.onResume();
        setToolbarTitle(getString(busiType == 2 ?
                R.string.set_password : R.string.retrieve_password));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so onTick and onFinish do not touch views after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void initView(final Bundle savedInstanceState) {
        setContentView(R.layout.activity_retrieve_password);

        verificationButton = findViewById(R.id.verification_get_btn);

        // 密码输入框
        passwordEdit = findViewById(R.id.password_et);
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButton();
                // Marks the field activated at the same 8-character minimum that isInputValid
                // uses.
                passwordEdit.setActivated(passwordEdit.getText().toString().length() >= 8);
            }
        });

        phoneEdit = findViewById(R.id.register_account_et);
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(phoneEdit) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                updateLoginButton();
                refreshVerificationButton();
                // Uses the raw text here, spaces included, so 13 is a length that counts any
                // spaces in the field, unlike the space-free checks.
                phoneEdit.setActivated(phoneEdit.getText().toString().length() == 13);
            }
        });

        verificationCodeEdit = findViewById(R.id.verification_code_et);
        verificationCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButton();
                // Marked activated only at exactly 6 characters, matching isInputValid.
                verificationCodeEdit.setActivated(verificationCodeEdit.getText().toString().length() == 6);
            }
        });

        CheckBox checkBoxPsw = findViewById(R.id.show_plaintext_password_chk);
        checkBoxPsw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setPasswordVisible(isChecked);
            }
        });

        loginButton = findViewById(R.id.login_btn);
    }

    /**
     * Called from all three watchers, so any edit re-evaluates the whole form.
     */
    private void updateLoginButton() {
        loginButton.setEnabled(isInputValid());
    }

    private void setPasswordVisible(boolean visible) {
        passwordEdit.setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // Keeps the cursor at the end after switching between masked and plain text.
        passwordEdit.setSelection(passwordEdit.getText().length());
    }

    @Override
    protected void initListener() {
    }

    @Override
    public RetrievePasswordPresenter createPresenter() {
        return new RetrievePasswordPresenter();
    }

    /**
     * Last view step of the submit chain, reached only after the presenter has accepted the
     * password and the server has verified the code.
     */
    @Override
    public void submitPassword() {
        presenter.resetPassword(getTextWithoutSpaces(phoneEdit),
                passwordEdit.getText().toString());
    }

    /**
     * Shows the 60-second label at once, before the timer's first tick, then counts down in
     * 1-second steps over 60 seconds.
     */
    @Override
    public void startCountdown() {
        setVerificationButton(false, getString(R.string.retry_in_some_time,
                60));
        countDownTimer = new CountdownTimer(60000L,
                1000L);
        countDownTimer.start();
    }

    @Override
    public void showCodeSent() {
        ToastUtils.showShortToast(this, getString(R.string.verification_code_send_success), true);
    }

    /**
     * The toast wording depends on busiType; RESULT_OK and finish hand control back to the
     * activity that started this one.
     */
    @Override
    public void onPasswordSetSuccess() {
        ToastUtils.showShortToast(RetrievePasswordActivity.this, getString(
                busiType == 2
                        ? R.string.setting_password_success
                        : R.string.login_success), true);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Confirming opens LoginRegisterActivity with the phone prefilled; this screen stays open
     * underneath, and dismissing the dialog does nothing.
     */
    @Override
    public void showPhoneUnregistered(final String phone) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setMessage(getString(R.string.phone_is_unregistered));
        dialog.setButtonTexts(getString(R.string.i_know), getString(R.string.goto_register));
        dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm(boolean confirmed) {
                if (confirmed) {
                    Intent intent = new Intent(RetrievePasswordActivity.this, LoginRegisterActivity.class);
                    intent.putExtra("phone", phone);
                    startActivity(intent);
                }
            }
        });
        dialog.show(getSupportFragmentManager(), null);
    }

    /**
     * Takes a View, as a click handler does; it only starts the registration check, and sending
     * the code depends on the presenter's result.
     */
    public void getVerificationCode(View view) {
        presenter.checkPhoneRegistered(getTextWithoutSpaces(phoneEdit));
    }

    @Override
    public void showPasswordIllegal() {
        ToastUtils.showShortToast(this, getString(R.string.password_pattern_illegal), false);
    }

    @Override
    public void submitVerificationCode() {
        presenter.verifyCode(getTextWithoutSpaces(phoneEdit),
                verificationCodeEdit.getText().toString());
    }

    /**
     * Starts the submit chain with the local password rule check; the phone and code are read
     * later in submitVerificationCode and submitPassword.
     */
    public void loginButtonClick(View view) {
        presenter.validatePassword(passwordEdit.getText().toString());
    }

    /**
     * A CountDownTimer that also records whether it is mid-count, so refreshVerificationButton can
     * tell a running countdown apart from an idle or finished one.
     */
    class CountdownTimer extends CountDownTimer {

        /**
         * Turns true only at the first onTick, not at start, and false again in onFinish.
         */
        private boolean counting = false;

        public CountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public boolean isCounting() {
            return counting;
        }

        /**
         * Re-enables the button only if the current phone is still valid, and uses the "again"
         * label.
         */
        @Override
        public void onFinish() {
            counting = false;
            setVerificationButton(InspectionUtils.isPhoneNum(getTextWithoutSpaces(phoneEdit)),
                    getString(R.string.get_verification_code_again));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            counting = true;
            verificationButton.setEnabled(false);
            // Shows whole seconds left, for example 42500 ms remaining gives 42.
            verificationButton.setText(String.format(getString(R.string.retry_in_some_time),
                    millisUntilFinished / 1000));
        }
    }
}
