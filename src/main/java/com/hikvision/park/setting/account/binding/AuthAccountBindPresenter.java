/*
 * Fetches the linked accounts and sends bind or unbind changes, and calls the activity back only
 * on success.
 */
package com.hikvision.park.setting.account.binding;

import com.hikvision.park.common.base.BasePresenter;

/**
 * Loads the linked accounts (getAuthBindInfo) and binds or unbinds one (changeAuthBindState).
 */
public class AuthAccountBindPresenter extends BasePresenter<AuthAccountBindActivity> {

    public void loadAccounts() {
        request(api.getAuthBindInfo(), result -> getView().showAccounts(result.getList()));
    }

    public void changeBindState(String authId, int authType, int bindState) {
        // bindState is echoed back so the activity can pick the bind or unbind toast.
        request(api.changeAuthBindState(authId, authType, bindState),
                result -> getView().onBindStateChanged(bindState));
    }
}
