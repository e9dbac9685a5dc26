/*
 * Two server steps share the phone field. Get-code sends a code to the typed phone, and submit
 * changes to that phone with the typed code. The presenter calls back onVerificationCodeSent and
 * onPhoneChanged; the second toasts and closes the screen.
 */
package com.hikvision.park.setting.account;

import android.widget.EditText;

import com.hikvision.common.util.InspectionUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseMvpActivity;

/**
 * Changes the signed-in user's phone: a code is sent to the new phone, and the phone changes with
 * that code.
 */
public class PhoneNumChangeActivity extends BaseMvpActivity<PhoneNumChangePresenter> {

    private EditText phoneEdit;
    private EditText codeEdit;

    @Override
    public PhoneNumChangePresenter createPresenter() {
        return new PhoneNumChangePresenter();
    }

    @Override
    protected void initView(android.os.Bundle savedInstanceState) {
        setContentView(R.layout.activity_phone_num_change);
        setToolbarTitle(getString(R.string.phone_num_change));
        phoneEdit = findViewById(R.id.phone_et);
        codeEdit = findViewById(R.id.code_et);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.get_code_btn).setOnClickListener(v -> {
            String phone = phoneEdit.getText().toString().trim();
            // Checks the number before asking for a code, so an invalid phone never reaches the
            // server.
            if (!InspectionUtils.isPhoneNum(phone)) {
                ToastUtils.showShortToast(this, R.string.phone_num_invalid, false);
                return;
            }
            presenter.sendVerificationCode(phone);
        });
        findViewById(R.id.submit_btn).setOnClickListener(v -> {
            String phone = phoneEdit.getText().toString().trim();
            String code = codeEdit.getText().toString().trim();
            // The phone is checked again because the field may have changed after the code was
            // sent.
            if (!InspectionUtils.isPhoneNum(phone)) {
                ToastUtils.showShortToast(this, R.string.phone_num_invalid, false);
                return;
            }
            // The code is not checked locally; an empty code goes to the server as is.
            presenter.changePhone(phone, code);
        });
    }

    void onVerificationCodeSent() {
        ToastUtils.showShortToast(this, R.string.verification_code_sent, true);
    }

    void onPhoneChanged() {
        ToastUtils.showShortToast(this, R.string.phone_num_change_success, true);
        finish();
    }
}
