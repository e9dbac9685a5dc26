/*
 * Connects PermissionDeniedDialog's confirm button to DialUtil: a confirm click calls
 * onPermissionDialogConfirm, and cancel keeps the interface's empty default.
 */
package com.hikvision.common.util;

import com.hikvision.common.permission.PermissionDeniedDialog;

/**
 * 权限提示弹窗点击确认时交给 DialUtil 处理
 */
public final class DialUtilConfirmListener implements PermissionDeniedDialog.OnDialogClickListener {

    public final DialUtil dialUtil;

    public DialUtilConfirmListener(DialUtil dialUtil) {
        this.dialUtil = dialUtil;
    }

    @Override public final void onConfirm() {
        dialUtil.onPermissionDialogConfirm();
    }
}
