/*
 * Runs a single screen that switches between a login form and a registration form and hands the
 * typed values to LoginRegisterPresenter. toLogin and toRegister swap the visible layout and store
 * "login" or "register" as the shared button's tag, and loginRegisterButtonClick reads that tag to
 * choose between presenter.login and presenter.register. The presenter reports back through the
 * View callbacks, which mostly show toasts, finish the screen, or switch the mode. startCountDown
 * locks the verification-code button for 60 seconds through VerificationCountDownTimer, and
 * onDestroy cancels that timer.
 */
package com.hikvision.park.loginregister;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.ClearEditText;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseMvpActivity;
import com.hikvision.park.common.base.MvpPresenter;
import com.hikvision.park.setting.about.ServiceTermActivity;

/**
 * Fields without private access are read by the inner timer class and by the listeners in this
 * package that receive the activity in their constructors.
 */
public class LoginRegisterActivity extends BaseMvpActivity implements LoginRegisterContract.View {

    private LinearLayout loginLayout;
    private TextView loginTvBtn;
    ClearEditText accountEt;
    ClearEditText passwordEt;
    private LinearLayout registerLayout;
    private TextView registerTvBtn;
    Button verificationGetBtn;
    ClearEditText registerPasswordEt;
    ClearEditText registerPhoneEt;
    ClearEditText verificationCodeEt;
    Button loginRegisterBtn;
    /**
     * This stays null until the presenter calls startCountDown, which is why onDestroy checks for
     * null before cancelling.
     */
    VerificationCountDownTimer verificationTimer;

    @Override
    public MvpPresenter createPresenter() {
        // The click handlers below cast the inherited presenter to LoginRegisterPresenter, so this
        // must keep returning that type.
        return newPresenter();
    }

    public LoginRegisterPresenter newPresenter() {
        return new LoginRegisterPresenter(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login_register);
        loginLayout = findViewById(R.id.login_layout);
        loginTvBtn = findViewById(R.id.login_tv_btn);

        accountEt = findViewById(R.id.login_account_et);
        accountEt.addTextChangedListener(new AccountTextWatcher(this));
        passwordEt = findViewById(R.id.login_password_et);
        passwordEt.addTextChangedListener(new LoginPasswordTextWatcher(this));

        registerLayout = findViewById(R.id.register_layout);
        registerTvBtn = findViewById(R.id.register_tv_btn);

        CheckBox agreeServiceTermChk = findViewById(R.id.service_term_chk);
        agreeServiceTermChk.setOnCheckedChangeListener(new ServiceTermCheckListener(this));
        verificationGetBtn = findViewById(R.id.verification_get_btn);
        registerPasswordEt = findViewById(R.id.register_password_et);
        registerPasswordEt.addTextChangedListener(new RegisterPasswordTextWatcher(this));
        registerPhoneEt = findViewById(R.id.register_phone_num_et);
        registerPhoneEt.addTextChangedListener(new RegisterPhoneTextWatcher(this));
        verificationCodeEt = findViewById(R.id.verification_code_et);
        verificationCodeEt.addTextChangedListener(new VerificationCodeTextWatcher(this));
        CheckBox showPlainTextPasswordChk = findViewById(R.id.show_plaintext_password_chk);
        showPlainTextPasswordChk.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
        loginRegisterBtn = findViewById(R.id.login_register_btn);
        // Starts in login mode, so a click before any tab switch takes the login path in
        // loginRegisterButtonClick.
        loginRegisterBtn.setTag("login");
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

    @Override
    public void showInputAccountPasswordTip() {
        ToastUtils.showShortToast(this, R.string.input_account_password, false);
    }

    @Override
    public void onLoginSuccess() {
        ToastUtils.showShortToast(this, R.string.login_success, true);
        // Closes the screen after a successful login; there is no switch back to a form.
        finish();
    }

    @Override
    public void onRegisterSuccess() {
        ToastUtils.showShortToast(this, getString(R.string.register_success), true);
        // Passing null is fine because toLogin never reads its View argument; this returns the
        // user to the login form after registering.
        toLogin(null);
    }

    @Override
    public void showInputPhoneError() {
        ToastUtils.showShortToast(this, getString(R.string.input_correct_phone_num), false);
    }

    @Override
    public void showVerificationCodeSent() {
        ToastUtils.showShortToast(this, getString(R.string.verification_code_send_success), true);
    }

    @Override
    public void showPasswordLengthError() {
        ToastUtils.showShortToast(this, getString(R.string.password_length_less), false);
    }

    @Override
    public void startCountDown() {
        // The button is disabled and greyed before the timer starts, so it cannot be pressed again
        // during the gap before the first tick.
        verificationGetBtn.setEnabled(false);
        verificationGetBtn.setText(String.format(getString(R.string.retry_in_some_time), 60));
        verificationGetBtn.setTextColor(getResources().getColor(R.color.gray_dis));
        // The timer runs 60 000 ms and ticks every 1 000 ms, so onTick fires about once per
        // second.
        verificationTimer = new VerificationCountDownTimer(60 * 1000, 1000);
        verificationTimer.start();
    }

    // Lets listeners in this package toggle the register password visibility.
    static void changePasswordVisibility(LoginRegisterActivity activity, boolean show) {
        activity.setPasswordVisible(show);
    }

    /**
     * Only the registration password field changes here; the login password field keeps whatever
     * transformation its layout sets.
     */
    private void setPasswordVisible(boolean show) {
        if (show) {
            // HideReturnsTransformationMethod shows the characters as typed, which reveals the
            // password.
            registerPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            registerPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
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
     * Inner (non-static) class so it can reach the activity's verification button and phone field.
     */
    class VerificationCountDownTimer extends CountDownTimer {

        /**
         * Becomes true on the first tick and false in onFinish; isCounting exposes this flag.
         */
        private boolean counting = false;

        public VerificationCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            counting = false;
            verificationGetBtn.setText(R.string.get_verification_code);
            // When the countdown ends, the button is re-enabled only if a phone number has been
            // typed, so an empty field cannot request a code.
            if (TextUtils.isEmpty(registerPhoneEt.getText().toString())) {
                verificationGetBtn.setEnabled(false);
            } else {
                verificationGetBtn.setEnabled(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            counting = true;
            verificationGetBtn.setEnabled(false);
            // Integer division drops the fraction, for example 59 400 ms left shows 59.
            verificationGetBtn.setText(String.format(getString(R.string.retry_in_some_time), millisUntilFinished / 1000));
        }

        public boolean isCounting() {
            return counting;
        }
    }

    public void exit(View view) {
        finish();
    }

    /**
     * Highlights the login tab and makes it unclickable so tapping the active tab does nothing,
     * then re-tags the shared button so the next click logs in.
     */
    public void toLogin(View view) {
        loginTvBtn.setTextColor(getResources().getColor(R.color.colorAccent));
        loginTvBtn.setClickable(false);
        registerTvBtn.setTextColor(getResources().getColor(R.color.txt_black_color));
        registerTvBtn.setClickable(true);
        loginLayout.setVisibility(View.VISIBLE);
        registerLayout.setVisibility(View.GONE);
        loginRegisterBtn.setText(R.string.login);
        loginRegisterBtn.setTag("login");
    }

    /**
     * Mirror of toLogin: the register layout is shown, and the "register" tag sends the next click
     * to presenter.register.
     */
    public void toRegister(View view) {
        loginTvBtn.setTextColor(getResources().getColor(R.color.txt_black_color));
        loginTvBtn.setClickable(true);
        registerTvBtn.setTextColor(getResources().getColor(R.color.colorAccent));
        registerTvBtn.setClickable(false);
        loginLayout.setVisibility(View.GONE);
        registerLayout.setVisibility(View.VISIBLE);
        loginRegisterBtn.setText(R.string.done);
        loginRegisterBtn.setTag("register");
    }

    /**
     * Sends the raw phone text as entered; this method does no checking of its own.
     */
    public void getVerificationCode(View view) {
        ((LoginRegisterPresenter) presenter).getVerificationCode(registerPhoneEt.getText().toString());
    }

    public void retrievePassword(View view) {
        // Opens the RetrievePasswordActivity in the retrieve subpackage, not the class of that
        // name in this package, and passes busi_type 1.
        startActivity(new Intent(this, com.hikvision.park.loginregister.retrieve.RetrievePasswordActivity.class).putExtra("busi_type", 1));
    }

    public void loginRegisterButtonClick(View view) {
        // TextUtils.equals accepts null, and any tag other than "login" takes the register branch.
        if (TextUtils.equals((String) view.getTag(), "login")) {
            ((LoginRegisterPresenter) presenter).login(accountEt.getText().toString(), passwordEt.getText().toString());
        } else {
            ((LoginRegisterPresenter) presenter).register(registerPhoneEt.getText().toString(), registerPasswordEt.getText().toString(),
                    verificationCodeEt.getText().toString());
        }
    }

    public void showAppServiceTerm(View view) {
        startActivity(new Intent(this, ServiceTermActivity.class));
    }

}
