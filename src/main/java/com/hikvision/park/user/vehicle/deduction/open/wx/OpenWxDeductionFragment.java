/*
 * Lists the user's plates with each one's WeChat deduction state, and lets the user open
 * deduction, read why a state cannot change, or add a vehicle. loadData asks
 * OpenWxDeductionPresenter for plates, and the presenter answers with showPlateList, which wraps a
 * CommonAdapter in an EmptyWrapper so an empty list shows an add-vehicle view. Later list changes
 * come through updateAddVehicleVisibility, which only notifies that adapter. Opening goes to the
 * presenter by plate number, and launchMiniProgram sends a request through the IWXAPI created in
 * onCreate. ButterKnife binds the view fields in onCreateView and releases them in onDestroyView.
 */
package com.hikvision.park.user.vehicle.deduction.open.wx;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cloud.api.bean.PlateDeductionInfo;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.DoubtExplainDialog;
import com.hikvision.park.user.platebinding.PlateNumBindActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

public class OpenWxDeductionFragment extends BaseMvpFragment<OpenWxDeductionPresenter> implements
        OpenWxDeductionContract.OpenWxDeductionView {
    @BindView(R.id.plate_list_recycler_view)
    RecyclerView mPlateListRecyclerView;
    @BindView(R.id.add_vehicle_layout)
    RelativeLayout mAddVehicleLayout;
    /**
     * Set in onCreateView and used in onDestroyView to release the bound views.
     */
    Unbinder unbinder;
    /**
     * Created in onCreate, before any view exists, and used only by launchMiniProgram.
     */
    private IWXAPI wxApi;

    @Override
    public OpenWxDeductionPresenter createPresenter() {
        return new OpenWxDeductionPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_open_wx_deduction, container, false);
        unbinder = ButterKnife.bind(this, view);

        mPlateListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPlateListRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 0, 0));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind both bound fields are null, so nothing may touch them once the view is
        // destroyed.
        unbinder.unbind();
    }

    @Override
    public void updateAddVehicleVisibility(int listSize) {
        // Assumes showPlateList has already set the adapter. With listSize 3 the add-vehicle row
        // shows; with 0 it is hidden because the empty view carries its own add link; with 5 or
        // more it is hidden.
        mPlateListRecyclerView.getAdapter().notifyDataSetChanged();
        if (listSize > 0 && listSize < 5) {
            mAddVehicleLayout.setVisibility(View.VISIBLE);
        } else {
            mAddVehicleLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        setToolbarTitle(getString(R.string.wx_deduction));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void showPlateList(List<PlateDeductionInfo> plateDeductionInfos) {
        com.zhy.adapter.recyclerview.CommonAdapter<PlateDeductionInfo> plateDeductionAdapter = new com.zhy.adapter.recyclerview.CommonAdapter<PlateDeductionInfo>(getActivity(),
                R.layout.plate_deduction_info_list_item_layout, plateDeductionInfos) {

            @Override
            protected void convert(ViewHolder holder, final PlateDeductionInfo info, int position) {
                holder.setText(R.id.plate_num_tv, info.getPlateNo());
                int openStateId;
                // State 0 with isSupportOpen 1 reads "to open", state 0 otherwise reads "not open
                // yet", and any other state reads "has opened". Only the first case gets the
                // accent color below.
                if (info.getDeductionState() == 0) {
                    openStateId = info.getIsSupportOpen() == 1 ? R.string.to_open : R.string.not_open_yet;
                } else {
                    openStateId = R.string.has_opened;
                }
                holder.setText(R.id.open_state_tv, getString(openStateId));
                holder.setTextColor(R.id.open_state_tv,
                        getResources().getColor(info.getDeductionState() == 0 && info.getIsSupportOpen() == 1 ?
                                R.color.colorAccent : R.color.form_title_text_color));
                TextView openStateTv = holder.getView(R.id.open_state_tv);
                int stateDrawableRes = 0;
                // An arrow appears when the row supports its action (open from state 0, close from
                // state 1), and a doubt icon when it does not but an explanation exists; otherwise
                // there is no icon and no tap. For example, state 0, isSupportOpen 0 and a
                // non-empty openExplain give "not open yet" in the title color with the doubt
                // icon, and a tap shows the open explanation. A state other than 0 or 1 always
                // lands in the last branch.
                if ((info.getDeductionState() == 0 && info.getIsSupportOpen() == 1)
                        || (info.getDeductionState() == 1 && info.getIsSupportClose() == 1)) {
                    stateDrawableRes = R.drawable.ic_next;
                    openStateTv.setClickable(true);
                } else if ((info.getDeductionState() == 0 && info.getIsSupportOpen() == 0 && !TextUtils.isEmpty
                        (info.getOpenExplain())) || (info.getDeductionState() == 1 && info.getIsSupportClose() == 0
                        && !TextUtils.isEmpty(info.getCloseExplain()))) {
                    stateDrawableRes = R.drawable.ic_doubt;
                    openStateTv.setClickable(true);
                } else {
                    openStateTv.setClickable(false);
                }
                // A resource id of 0 removes any right-hand icon, which matters when a recycled
                // row drew one before.
                openStateTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, stateDrawableRes, 0);
                if (openStateTv.isClickable()) {
                    // 可开启或有疑问时设置点击监听
                    openStateTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Taps on opened rows always show the close explanation, whether the
                            // arrow or the doubt icon was shown. A row that cannot open shows its
                            // open explanation; other rows go to the presenter with the plate number.
                            if (info.getDeductionState() == 1) {
                                // 已开启,弹框显示关闭说明
                                showExplainDialog(R.string.wx_deduction_close, info.getCloseExplain());
                            } else if (info.getIsSupportOpen() == 0) {
                                showExplainDialog(R.string.wx_deduction, info.getOpenExplain());
                            } else {
                                // 去开启,通知presenter处理
                                mPresenter.openDeduction(info.getPlateNo());
                            }
                        }
                    });
                }
            }
        };
        plateDeductionAdapter.setOnItemClickListener(new com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning true consumes long presses. A plain row tap does nothing, so the state
                // text is the only tappable part of a row.
                return true;
            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // do nothing
            }
        });
        // EmptyWrapper shows emptyView in place of rows when the wrapped adapter has no items, and
        // it is the adapter that updateAddVehicleVisibility later notifies.
        com.zhy.adapter.recyclerview.wrapper.EmptyWrapper emptyWrapper = new com.zhy.adapter.recyclerview.wrapper.EmptyWrapper<>(plateDeductionAdapter);
        // 当车辆列表为空时显示该emptyView
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.vehicle_deduction_info_list_empty_view,
                mPlateListRecyclerView, false);
        emptyView.findViewById(R.id.add_vehicle_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same destination as the add-vehicle row, so a user with no plates can still add
                // one.
                openPlateBinding();
            }
        });
        emptyWrapper.setEmptyView(emptyView);
        // The list must be non-null, since its size is read just below.
        mPlateListRecyclerView.setAdapter(emptyWrapper);
        // 仅当1~4时显示"添加车辆"入口
        if (plateDeductionInfos.size() > 0 && plateDeductionInfos.size() < 5) {
            mAddVehicleLayout.setVisibility(View.VISIBLE);
        } else {
            mAddVehicleLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void launchMiniProgram(String path) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // The request names a fixed mini program and opens it at the path supplied by the
        // presenter.
        req.userName = "YOUR_MINI_PROGRAM_ID";
        req.path = path;
        // 0: 正式版
        req.miniprogramType = 0;

        // Depends on wxApi having been created in onCreate.
        wxApi.sendReq(req);
    }

    @Override
    public boolean loadData() {
        mPresenter.loadPlates();
        return true;
    }

    /**
     * 显示解释说明的弹框
     */
    private void showExplainDialog(int titleRes, String explain) {
        DoubtExplainDialog doubtExplainDialog = new DoubtExplainDialog();
        Bundle bundle = new Bundle();
        // DoubtExplainDialog receives the title text and the explanation under the "title" and
        // "content" argument keys.
        bundle.putString("title", getString(titleRes));
        bundle.putString("content", explain);
        doubtExplainDialog.setArguments(bundle);
        doubtExplainDialog.show(getChildFragmentManager(), null);
    }

    @OnClick(R.id.add_vehicle_layout)
    public void onAddVehicleLayoutClicked() {
        openPlateBinding();
    }

    private void openPlateBinding() {
        // Both the add-vehicle row and the empty view's link end here.
        Intent intent = new Intent(getActivity(), PlateNumBindActivity.class);
        startActivity(intent);
    }
}
