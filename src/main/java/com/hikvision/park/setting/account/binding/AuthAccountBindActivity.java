/*
 * Lists the user's linked accounts and toggles one per tap. A bound row is unbound straight
 * through the presenter. An unbound row first runs JShare WeChat authorization, and the returned
 * openid is sent as the auth id. Every successful change toasts and reloads the whole list, which
 * showAccounts copies into the list the adapter holds.
 */
package com.hikvision.park.setting.account.binding;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.AuthAccountInfo;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseMvpActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import cn.jiguang.share.android.api.AuthListener;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.model.AccessTokenInfo;
import cn.jiguang.share.android.model.BaseResponseInfo;
import cn.jiguang.share.wechat.Wechat;

/**
 * The user's accounts of other platforms (WeChat): a tap on a bound one unbinds it; a tap on an
 * unbound one binds it again after authorizing through JShare.
 */
public class AuthAccountBindActivity extends BaseMvpActivity<AuthAccountBindPresenter> {

    /**
     * The adapter was built on this very list, so showAccounts refills it in place instead of
     * replacing it.
     */
    private final List<AuthAccountInfo> accounts = new ArrayList<>();
    private RecyclerView accountList;

    @Override
    public AuthAccountBindPresenter createPresenter() {
        return new AuthAccountBindPresenter();
    }

    @Override
    protected void initView(android.os.Bundle savedInstanceState) {
        setContentView(R.layout.activity_auth_account_bind);
        setToolbarTitle(getString(R.string.auth_account_binding));
        accountList = findViewById(R.id.auth_account_recycler_view);
        accountList.setLayoutManager(new LinearLayoutManager(this));
        CommonAdapter<AuthAccountInfo> adapter = new CommonAdapter<AuthAccountInfo>(this,
                R.layout.auth_account_list_item_layout, accounts) {
            @Override
            protected void convert(ViewHolder holder, AuthAccountInfo account, int position) {
                // Every row is labelled WeChat regardless of its authType.
                holder.setText(R.id.auth_name_tv, getString(R.string.wxchat) + " " + account.getNickName());
                // A bindState of 1 reads as bound; any other value reads as not bound.
                holder.setText(R.id.bind_state_tv, getString(account.getBindState() == 1
                        ? R.string.has_bound : R.string.not_bound));
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                AuthAccountInfo account = accounts.get(position);
                if (account.getBindState() == 1) {
                    // Unbinding sends the stored authId with state 0, without authorizing again.
                    presenter.changeBindState(account.getAuthId(), account.getAuthType(), 0);
                } else {
                    // Binding needs a fresh openid, which only authorization supplies.
                    authorize(account.getAuthType());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        accountList.setAdapter(adapter);
    }

    @Override
    public boolean requestData() {
        presenter.loadAccounts();
        return true;
    }

    private void authorize(final int authType) {
        // The loading dialog is hidden in each of the three callbacks, so every outcome closes it.
        showLoading("", true);
        // Always authorizes against WeChat; authType is only passed through to the presenter.
        JShareInterface.authorize(Wechat.Name, new AuthListener() {
            @Override
            public void onComplete(Platform platform, int action, BaseResponseInfo data) {
                hideLoading();
                // Only an AccessTokenInfo carries the openid. Any other response just closes the
                // dialog and binds nothing.
                if (data instanceof AccessTokenInfo) {
                    presenter.changeBindState(((AccessTokenInfo) data).getOpenid(), authType, 1);
                }
            }

            @Override
            public void onError(Platform platform, int action, int errorCode, Throwable error) {
                hideLoading();
                ToastUtils.showShortToast(AuthAccountBindActivity.this, R.string.auth_login_fail, false);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                hideLoading();
            }
        });
    }

    void showAccounts(List<AuthAccountInfo> list) {
        accounts.clear();
        accounts.addAll(list);
        accountList.getAdapter().notifyDataSetChanged();
    }

    void onBindStateChanged(int bindState) {
        ToastUtils.showShortToast(this, bindState == 1 ? R.string.bind_success : R.string.unbind_success, true);
        // Reloads from the server so the list shows the new state.
        presenter.loadAccounts();
    }
}
