/*
 * Checks the new password locally and sends both passwords through PasswordChangePresenter. The
 * presenter calls onPasswordChanged only on success, which toasts and closes the screen.
 */
package com.hikvision.park.setting.account;

import android.widget.EditText;

import com.hikvision.common.util.InspectionUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseMvpActivity;

/**
 * Changes the signed-in user's password, given the original one.
 */
public class PasswordChangeActivity extends BaseMvpActivity<PasswordChangePresenter> {

    private EditText originalEdit;
    private EditText newEdit;

    @Override
    public PasswordChangePresenter createPresenter() {
        return new PasswordChangePresenter();
    }

    @Override
    protected void initView(android.os.Bundle savedInstanceState) {
        // The layout must be set before the findViewById calls below.
        setContentView(R.layout.activity_password_change);
        setToolbarTitle(getString(R.string.change_password));
        originalEdit = findViewById(R.id.original_password_et);
        newEdit = findViewById(R.id.new_password_et);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.submit_btn).setOnClickListener(v -> {
            String original = originalEdit.getText().toString();
            String password = newEdit.getText().toString();
            // Only the new password is checked here; the original goes to the presenter as typed,
            // even if empty.
            if (!InspectionUtils.isPasswordQualified(password)) {
                ToastUtils.showShortToast(this, R.string.password_unqualified, false);
                return;
            }
            presenter.changePassword(original, password);
        });
    }

    /**
     * Called by PasswordChangePresenter after the server accepts the change.
     */
    void onPasswordChanged() {
        ToastUtils.showShortToast(this, R.string.password_change_success, true);
        finish();
    }
}
