/*
 * Lists the automatic deduction channels the user can open and sends a tap to the matching flow.
 * initOptionList builds one DeductionOption per channel, each with a title, an icon and an integer
 * openType code, and binds them to a RecyclerView. The click listener passes that code to
 * openByType. Alipay (2) goes straight to DeductionOpenListActivity. WeChat (1) first runs a
 * JShare authorization and forwards the resulting open id and token. ICBC (3) needs a bound plate
 * and then opens OpenICBCDeductionActivity. Any URI data on the launching or new intent is shown
 * as a toast of its query part.
 */
package com.hikvision.park.user.vehicle.deduction.open;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.SessionCache;

import cn.jiguang.share.android.api.AuthListener;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.model.AccessTokenInfo;
import cn.jiguang.share.android.model.BaseResponseInfo;
import cn.jiguang.share.wechat.Wechat;

import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.analytics.EventTracker;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.user.vehicle.deduction.open.icbc.OpenICBCDeductionActivity;
import com.hikvision.park.user.vehicle.deduction.open.list.DeductionOpenListActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DeductionOpenActivity extends BaseActivity {

    RecyclerView deductionList;

    /**
     * Row model for the channel list; openType is the code openByType switches on, so a new option
     * needs a matching case there or tapping it does nothing.
     */
    private static class DeductionOption {
        public String title;
        public int iconRes;
        public int openType;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_deduction_open);
        setToolbarTitle(getString(R.string.open_withhold));
        initOptionList();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Shows the query of a deep link that started the activity; onNewIntent below covers links
     * delivered while the activity already exists.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        showDeepLinkQuery(getIntent().getData());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showDeepLinkQuery(intent.getData());
    }

    /**
     * Normal launches carry no data, so the URI is null and no toast appears.
     */
    private void showDeepLinkQuery(Uri uri) {
        if (uri != null) {
            ToastUtils.showShortToast(this, uri.getQuery(), true);
        }
    }

    /**
     * The order of the adds fixes the row order: Alipay, then WeChat when its id check passes,
     * then ICBC.
     */
    private void initOptionList() {
        final List<DeductionOption> options = new ArrayList<>();
        DeductionOption aliPayOption = new DeductionOption();
        aliPayOption.title = getString(R.string.alipay_deduction);
        aliPayOption.iconRes = R.drawable.ic_alipay;
        aliPayOption.openType = 2;
        options.add(aliPayOption);
        // The WeChat row is added only when the app id string is non-empty.
        if (!TextUtils.isEmpty("YOUR_WECHAT_APP_ID")) {
            DeductionOption wxOption = new DeductionOption();
            wxOption.title = getString(R.string.wx_deduction);
            wxOption.iconRes = R.drawable.ic_wx_logo;
            wxOption.openType = 1;
            options.add(wxOption);
        }

        DeductionOption icbcOption = new DeductionOption();
        icbcOption.title = getString(R.string.icbc_deduction);
        icbcOption.iconRes = R.drawable.ic_icbc_logo;
        icbcOption.openType = 3;
        options.add(icbcOption);
        deductionList = findViewById(R.id.deduction_list_recycler_view);
        deductionList.setLayoutManager(new LinearLayoutManager(this));
        // The divider is built with zero height and zero colour arguments, and the same call is
        // used on the plate list screen.
        RecyclerViewDivider divider = new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL, 0, 0);
        deductionList.addItemDecoration(divider);
        // Each row shows its title with the channel icon on the left and a next arrow on the
        // right, drawn as compound drawables on one TextView.
        CommonAdapter<DeductionOption> adapter = new CommonAdapter<DeductionOption>(this,
                R.layout.deduction_open_list_item_layout, options) {
            @Override
            protected void convert(ViewHolder holder, DeductionOption itemData, int position) {
                holder.setText(R.id.deduction_open_item_tv, itemData.title);
                ((TextView) holder.getView(R.id.deduction_open_item_tv))
                        .setCompoundDrawablesWithIntrinsicBounds(itemData.iconRes, 0, R.drawable.ic_next, 0);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The adapter was built over this same list with no header, so the click position
                // indexes it directly.
                DeductionOption option = options.get(position);
                openByType(option.openType);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        deductionList.setAdapter(adapter);
    }

    /**
     * A code with no case falls through the switch and the tap is ignored.
     */
    private void openByType(int openType) {
        Intent intent;
        switch (openType) {
            case 1:
                EventTracker.onEvent(this, "withhold_wechat");
                startWechatAuth();
                break;
            case 2:
                EventTracker.onEvent(this, "withhold_alipay");
                intent = new Intent(this, DeductionOpenListActivity.class);
                intent.putExtra("open_type", 2);
                startActivity(intent);
                break;
            case 3:
                EventTracker.onEvent(this, "withhold_ICBC");
                // A user without a bound plate gets a toast asking them to bind one, and the ICBC
                // page is not opened.
                if (SessionCache.getInstance(this).getUserInfo().getPlateInfo() == null) {
                    ToastUtils.showShortToast(this, R.string.bind_plate_please, false);
                    return;
                }
                intent = new Intent(this, OpenICBCDeductionActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Shows a loading indicator and authorizes with WeChat through JShare; every callback hides it
     * again. Only a completion with action code 1 and an AccessTokenInfo payload navigates. It
     * passes open_id and access_token, which DeductionOpenListActivity reads in createPresenter.
     */
    private void startWechatAuth() {
        showLoading("", true);
        JShareInterface.authorize(Wechat.Name, new AuthListener() {
            @Override
            public void onComplete(Platform platform, int action, BaseResponseInfo data) {
                hideLoading();
                if (action == 1 && data instanceof AccessTokenInfo) {
                    AccessTokenInfo info = (AccessTokenInfo) data;
                    Intent intent = new Intent(DeductionOpenActivity.this, DeductionOpenListActivity.class);
                    intent.putExtra("open_type", 1);
                    intent.putExtra("open_id", info.getOpenid());
                    intent.putExtra("access_token", info.getToken());
                    startActivity(intent);
                }
            }

            @Override
            public void onError(Platform platform, int action, int errorCode, Throwable error) {
                hideLoading();
                // The failure toast appears only for action code 1; a cancel just removes the
                // loading indicator.
                if (action == 1) {
                    ToastUtils.showShortToast(getApplicationContext(), R.string.auth_login_fail, false);
                }
            }

            @Override
            public void onCancel(Platform platform, int action) {
                hideLoading();
            }
        });
    }
}
