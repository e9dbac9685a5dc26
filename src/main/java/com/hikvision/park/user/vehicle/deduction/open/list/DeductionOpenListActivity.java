/*
 * Lists the user's plates with their deduction state for one channel and starts opening or closing
 * deduction per plate. createPresenter reads open_type, open_id and access_token from the intent
 * and stores openType. initData uses openType to create the WeChat API for type 1, and
 * getDeductionTitle uses it for titles. requestData asks the presenter to load plates, and the
 * presenter answers through the DeductionOpenListView callbacks showPlates, launchMiniProgram and
 * openUrl. ButterKnife binds the list and the add-vehicle row through
 * DeductionOpenListActivity_ViewBinding.
 */
package com.hikvision.park.user.vehicle.deduction.open.list;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cloud.api.bean.PlateDeductionInfo;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.AppUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseMvpActivity;
import com.hikvision.park.common.dialog.DoubtExplainDialog;
import com.hikvision.park.user.platebinding.PlateNumBindActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.List;

public class DeductionOpenListActivity extends BaseMvpActivity<DeductionOpenListPresenter> implements
        DeductionOpenListView {

    @BindView(R.id.plate_list_recycler_view)
    RecyclerView mPlateListRecyclerView;
    @BindView(R.id.add_vehicle_layout)
    RelativeLayout mAddVehicleLayout;

    /**
     * Channel code from the intent, -1 when the extra is missing; it is set in createPresenter and
     * read everywhere else in this class.
     */
    private int openType;
    /**
     * Created only when openType is 1; every use of it sits on a WeChat-only path.
     */
    private IWXAPI wxApi;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_deduction_open_list);
        ButterKnife.bind(this);
        setToolbarTitle(getDeductionTitle());
        mPlateListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerViewDivider divider = new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL, 0, 0);
        mPlateListRecyclerView.addItemDecoration(divider);
        mPlateListRecyclerView.setHasFixedSize(true);
        mPlateListRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public DeductionOpenListPresenter createPresenter() {
        Intent intent = getIntent();
        openType = intent.getIntExtra("open_type", -1);
        String openId = intent.getStringExtra("open_id");
        String accessToken = intent.getStringExtra("access_token");
        return new DeductionOpenListPresenter(openType, openId, accessToken);
    }

    @Override
    protected void initData() {
        if (openType == 1) {
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        }
    }

    /**
     * Loading is delegated to the presenter, and results arrive later in showPlates.
     */
    @Override
    public boolean requestData() {
        mPresenter.loadPlates();
        return true;
    }

    /**
     * 去开通某个车牌的扣费
     */
    private void startDeduction(String plateNo, int plateColor) {
        // Before opening, the channel's app must be installed: WeChat is checked through wxApi and
        // Alipay by package name, and a missing app produces a formatted toast instead. Other
        // types pass the check, and the presenter then does nothing for them.
        boolean canStart = true;
        if (openType == 1) {
            if (!wxApi.isWXAppInstalled()) {
                String error = getString(R.string.app_not_installed_format, getString(R.string.wxchat));
                ToastUtils.showShortToast(this, error, false);
                canStart = false;
            }
        } else if (openType == 2) {
            if (!AppUtils.isAppInstalled(this, "com.eg.android.AlipayGphone")) {
                String error = getString(R.string.app_not_installed_format, getString(R.string.alipay));
                ToastUtils.showShortToast(this, error, false);
                canStart = false;
            }
        }
        if (canStart) {
            mPresenter.openDeductionForPlate(plateNo, plateColor);
        }
    }

    /**
     * Passes the title and text to DoubtExplainDialog as the "title" and "content" arguments.
     */
    private void showExplain(final String title, final String explain) {
        DoubtExplainDialog dialog = new DoubtExplainDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", explain);
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void showPlates(List<PlateDeductionInfo> plates) {
        // The add-vehicle row appears only for 1 to 4 plates. With 0 plates the empty view offers
        // the same action, and with 5 or more plates the row is hidden.
        if (plates.size() > 0 && plates.size() < 5) {
            mAddVehicleLayout.setVisibility(View.VISIBLE);
        } else {
            mAddVehicleLayout.setVisibility(View.GONE);
        }
        // The presenter passes the same list instance on every load, clearing and refilling it, so
        // after the first call a notify on the existing adapter is enough.
        if (mPlateListRecyclerView.getAdapter() != null) {
            mPlateListRecyclerView.getAdapter().notifyDataSetChanged();
            return;
        }
        CommonAdapter<PlateDeductionInfo> adapter = new CommonAdapter<PlateDeductionInfo>(this,
                R.layout.plate_deduction_info_list_item_layout, plates) {
            @Override
            protected void convert(ViewHolder holder, final PlateDeductionInfo plate, int position) {
                holder.setText(R.id.plate_num_tv, plate.getPlateNo());
                // State text: state 0 with isSupportOpen 1 gives to_open, state 0 otherwise gives
                // not_open_yet, and any other state gives has_opened. Only the to_open case uses
                // the accent colour.
                int openStringId;
                openStringId = R.string.has_opened;
                if (plate.getDeductionState() == 0) {
                    if (plate.getIsSupportOpen() == 1) {
                        openStringId = R.string.to_open;
                    } else {
                        openStringId = R.string.not_open_yet;
                    }
                }
                holder.setText(R.id.open_state_tv, getString(openStringId));
                holder.setTextColor(R.id.open_state_tv, getResources()
                        .getColor(plate.getDeductionState() == 0 && plate.getIsSupportOpen() == 1 ?
                                R.color.colorAccent : R.color.form_title_text_color));
                //在可开通、可关闭时，可以点击跳转。在不可开通，不可关闭，且有说明时，也可以点击查看。
                TextView openStateTv = holder.getView(R.id.open_state_tv);
                // For example, a plate with state 1 and isSupportClose 1 gets the next arrow. With
                // state 1, isSupportClose 0 and a non-empty close explanation it gets the doubt
                // icon. With state 1, isSupportClose 0 and no explanation it is not clickable.
                final boolean canClick;
                int rightIconId = 0;
                if (plate.getDeductionState() == 0 && plate.getIsSupportOpen() == 1
                        || plate.getDeductionState() == 1 && plate.getIsSupportClose() == 1) {
                    canClick = true;
                    rightIconId = R.drawable.ic_next;
                } else if ((plate.getDeductionState() == 0 && plate.getIsSupportOpen() == 0 && !TextUtils.isEmpty(plate.getOpenExplain()))
                        || (plate.getDeductionState() == 1 && plate.getIsSupportClose() == 0 && !TextUtils.isEmpty(plate.getCloseExplain()))) {
                    canClick = true;
                    rightIconId = R.drawable.ic_doubt;
                } else {
                    canClick = false;
                }
                openStateTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightIconId, 0);
                openStateTv.setClickable(canClick);
                if (canClick) {
                    openStateTv.setOnClickListener(v -> {
                        // Opened plates (state 1) take the close path. A plate that cannot open shows
                        // its open explanation; all others start opening.
                        if (plate.getDeductionState() == 1) {
                            onPlateClicked(plate);
                        } else if (plate.getIsSupportOpen() == 0) {
                            showExplain(getDeductionTitle(), plate.getOpenExplain());
                        } else {
                            startDeduction(plate.getPlateNo(), plate.getPlateColor());
                        }
                    });
                }
            }
        };
        // The wrapper shows emptyView when the plate list is empty, and its add-vehicle text opens
        // plate binding like the row above.
        final EmptyWrapper<PlateDeductionInfo> wrapper =
                new EmptyWrapper<>(adapter);
        final View emptyView = LayoutInflater.from(this)
                .inflate(R.layout.vehicle_deduction_info_list_empty_view, mPlateListRecyclerView, false);
        emptyView.findViewById(R.id.add_vehicle_tv).setOnClickListener(v -> openPlateBinding());
        wrapper.setEmptyView(emptyView);
        mPlateListRecyclerView.setAdapter(wrapper);
    }

    /**
     * Sends a mini-program launch request through wxApi, which exists only when openType is 1.
     */
    @Override
    public void launchMiniProgram(String appId, String path) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = appId;
        req.path = path;
        req.miniprogramType = 0;
        wxApi.sendReq(req);
    }

    /**
     * Reached only for plates in state 1. A WeChat plate that supports closing and has an open URL
     * launches the mini program at that URL. Otherwise WeChat and Alipay show the close
     * explanation, titled with the channel title plus the unbind text, and type 3 does nothing.
     */
    private void onPlateClicked(final PlateDeductionInfo plate) {
        if (openType == 1 && plate.getIsSupportClose() == 1 && !TextUtils.isEmpty(plate.getOpenUrl())) {
            launchMiniProgram("YOUR_MINI_PROGRAM_ID", plate.getOpenUrl());
        } else if (openType == 1 || openType == 2) {
            showExplain(getDeductionTitle() + getString(R.string.unbind), plate.getCloseExplain());
        }
    }

    @OnClick(R.id.add_vehicle_layout)
    public void onAddVehicleLayoutClicked() {
        openPlateBinding();
    }

    private void openPlateBinding() {
        startActivity(new Intent(this, PlateNumBindActivity.class));
    }

    /**
     * Maps openType to the channel title string, using the same codes as the list screen.
     */
    private String getDeductionTitle() {
        int resId = 0;
        switch (openType) {
            case 1:
                resId = R.string.wx_deduction;
                break;
            case 2:
                resId = R.string.alipay_deduction;
                break;
            case 3:
                resId = R.string.icbc_deduction;
                break;
        }
        return getString(resId);
    }

    /**
     * Builds an implicit intent carrying only the URL as data; the presenter uses it for the
     * Alipay link.
     */
    @Override
    public void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent();
        intent.setData(uri);
        startActivity(intent);
    }
}
