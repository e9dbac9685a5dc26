/*
 * Drives the coupon-choosing list on screen while the presenter owns the coupon list and every
 * check state. Identifiers and park figures come from the fragment arguments, the presenter loads
 * coupons with them, and the list shows row 0 as the "use none" choice and every later row as a
 * coupon. Taps go to the presenter, which answers through the view methods by redrawing single
 * rows, showing or hiding the total banner, or showing toasts and a confirm dialog. The confirm
 * button hands the selected codes back to the calling activity.
 */
package com.hikvision.park.park.choosecoupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.Coupon;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.common.util.SpanStringUtils;
import com.hikvision.common.util.TimeTransUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.AutoScalingTextView;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.List;

public class CouponChooseListFragment extends BaseMvpFragment<CouponChooseListPresenter>
        implements CouponChooseListView {

    private RecyclerView recyclerView;
    private TextView totalCouponInfoTv;
    private Button confirmButton;


    private String uniqueId;
    private long parkId;
    private String couponCode;
    private int businessType;

    /**
     * Colours the text from six characters after the first space to the end. For example, if the
     * first space is at index 2, colouring covers index 8 to the end; with no space, indexOf gives
     * -1 and colouring starts at 5.
     */
    private SpannableString buildTotalInfoSpan(String totalInfo) {
        int start = totalInfo.indexOf(" ") + 6;
        int end = totalInfo.length();
        return SpanStringUtils.getColorSpanStr(totalInfo,
                getResources().getColor(R.color.coupon_statistics), start, end);
    }

    @Override
    public void showTotalCouponInfo(int totalCount, Integer totalValue, int couponType) {
        String totalInfo;
        // Only types 0 and 3 are summed by the presenter: a type-0 total is in fen and is shown in
        // yuan with a currency sign, and a type-3 total is in minutes and is shown as hours and
        // minutes. Every other type hides the banner.
        if (couponType == 0) {
            String type =getString(R.string.reduce_fee, getString(R.string.rmb_sign_format, AmountUtils.fen2yuan(totalValue)));
            totalInfo = getString(R.string.total_coupon_count, totalCount, type);
        } else if (couponType == 3) {
            String type =getString(R.string.reduce_time, TimeTransUtils.transMinToHm(getResources(), totalValue));
            totalInfo = getString(R.string.total_coupon_count, totalCount, type);
        } else {
            totalCouponInfoTv.setVisibility(View.GONE);
            return;
        }
        SpannableString spanStr = buildTotalInfoSpan(totalInfo);
        totalCouponInfoTv.setText(spanStr);
        totalCouponInfoTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTotalCouponInfo() {
        totalCouponInfoTv.setVisibility(View.GONE);
    }

   @Override
    public boolean loadData() {
        // The fetch runs only while no adapter is set, so later calls don't rebuild the list from
        // the initial codes and throw away the user's choices.
        if (recyclerView.getAdapter()==null){
            presenter.loadCoupons(uniqueId, parkId, businessType, couponCode);
        }
        return false;
    }

    private int getCouponBackground(Integer couponType){
        // Types outside 0 to 4, such as the placeholder row's 99, keep the deduction background.
        int  res = R.drawable.bg_shape_coupon_deduction;
        switch (couponType){
            case  0:
                res = R.drawable.bg_shape_coupon_deduction;
                break;
            case  1:
                res = R.drawable.bg_shape_coupon_discount;
                break;
            case  2:
                res = R.drawable.bg_shape_coupon_free;
                break;
            case  3:
                res = R.drawable.bg_shape_coupon_reduce_time;
                break;
            case  4:
                res = R.drawable.bg_coupon_fixed;
                break;
        }
        return  res;
    }

    @Override
    public void showCouponList(List<Coupon> coupons) {
        // The presenter passes the same list instance each time, so after the first call a full
        // refresh of the existing adapter redraws the current contents.
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
            return;
        }
        confirmButton.setVisibility(View.VISIBLE);
        MultiItemTypeAdapter<Coupon> adapter = new MultiItemTypeAdapter<>(
                getActivity(), coupons);
        // Row 0 is the presenter's "use none" placeholder, and only its check state is drawn.
        adapter.addItemViewDelegate(new ItemViewDelegate<Coupon>() {

            @Override
            public int getItemViewLayoutId() {
                return R.layout.coupon_choose_list_not_use_item_layout;
            }

            @Override
            public void convert(ViewHolder holder, Coupon coupon, int position) {
                holder.setChecked(R.id.select_chk, coupon.isCheck());
            }

            @Override
            public boolean isForViewType(Coupon item, int position) {
                return position == 0;
            }
        });
        adapter.addItemViewDelegate(new ItemViewDelegate<Coupon>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.coupon_choose_list_item_layout;
            }

            @Override
            public void convert(ViewHolder holder, Coupon coupon, int position) {
                // Coupon rows get a background by type and show name, type name, plate
                // restriction, validity and time limit.
                holder.setBackgroundRes(R.id.coupon_item_rl,getCouponBackground(coupon.getCouponType()));
                //优惠券数值
                AutoScalingTextView textView=holder.getView(R.id.coupon_value_tv);
                textView.setScalingText(coupon.getCouponName());
                //优惠券类型
                holder.setText(R.id.coupon_name_tv, coupon.getTypeName());
                //限定车牌
                holder.setVisible(R.id.specified_plate_tv, coupon.getIsPlateSpecified() == 1);
                holder.setText(R.id.due_date_tv, coupon.getValidDate());
                //限时停车
                holder.setText(R.id.limit_time_tv, coupon.getLimitTimeStr()) ;

                // Unavailable coupons are dimmed to half alpha and shown with a lock in place of
                // the checkbox; the presenter answers taps on them with the coupon's reason.
                if (coupon.isAvailable()) {
                    holder.setVisible(R.id.iv_lock,false);
                    holder.setAlpha(R.id.coupon_item_rl, 1f);
                    holder.setVisible(R.id.select_chk, true);
                    holder.setChecked(R.id.select_chk, coupon.isCheck());
                }else {
                    holder.setVisible(R.id.select_chk, false);
                    holder.setVisible(R.id.iv_lock,true);
                    holder.setAlpha(R.id.coupon_item_rl,.5f);
                }
            }

            @Override
            public boolean isForViewType(Coupon item, int position) {
                return position > 0;
            }
        });
        // Positions are passed straight to the presenter and match its list indices, because the
        // adapter was built from that list.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                presenter.onCouponClicked(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning true consumes long presses so they trigger nothing further.
                return true;
            }
        });
        // The wrapper is the adapter set on the RecyclerView, so later notifications go through
        // it.
        EmptyWrapper<Coupon> emptyWrapper = new EmptyWrapper<>(adapter);
        emptyWrapper.setEmptyView(R.layout.empty_view_for_coupon_choose_list);
        recyclerView.setAdapter(emptyWrapper);
    }

    @Override
    public void showCouponLimitExceeded(int limit) {
        ToastUtils.showShortToast(getActivity(), getString(R.string.choose_coupon_limit, limit),
                false);
    }

    @Override
    public CouponChooseListPresenter createPresenter() {
        return new CouponChooseListPresenter();
    }

    @Override
    public void showOverParkFeeTip() {
        ToastUtils.showShortToast(getActivity(), R.string.coupon_Over_Park_Fee, false);
    }

    @Override
    public void notifyCouponChanged(int position, Coupon coupon) {
        // The coupon is passed as the change payload for the row whose check state the presenter
        // just flipped.
        recyclerView.getAdapter().notifyItemChanged(position, coupon);
    }

    @Override
    public void confirmChangeCouponType(int position, Coupon coupon) {
        // Shown when a tap would mix coupon types. On confirm, presenter.selectCoupon leaves only
        // this coupon checked and takes its type and value; cancelling changes nothing.
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setTitle(getString(R.string.change_choose_coupon_type));
        confirmDialog.setConfirmListener(confirmed -> {
            if (confirmed) {
                presenter.selectCoupon(position, coupon);
            }
        });
        confirmDialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The park time and real payment go to the presenter for its filtering and value caps.
        // Without arguments only a log line is written, and the identifiers stay at their
        // defaults.
        Bundle bundle = getArguments();
        if (bundle != null) {
            uniqueId = bundle.getString("unique_id");
            parkId = bundle.getLong("park_id");
            businessType = bundle.getInt("business_type");
            couponCode = bundle.getString("coupon_code");

            int parkTime = bundle.getInt("park_time");
            int realPay = bundle.getInt("real_pay");
            presenter.setParkInfo(parkTime, realPay);
        } else {
            PLog.e("bundle in null!");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_coupon_choose_list, container, false);
        confirmButton=root.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(view->{
            String couponCodes = presenter.getSelectedCouponCodes();
            // A result is set only when the selection differs from the incoming codes. For
            // example, incoming "A,B" with "A,B" still selected finishes without a result, which
            // Android reports as cancelled. An empty string means the "use none" row was chosen.
            if (!TextUtils.equals(couponCode,couponCodes)){
                Intent intent=new Intent();
                intent.putExtra("coupon_code",couponCodes);
                getActivity().setResult(Activity.RESULT_OK,intent);
            }
            getActivity().finish();
        });
        recyclerView = root.findViewById(R.id.coupon_choose_list_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adds a 12dp gap between rows.
        recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(),
                LinearLayoutManager.HORIZONTAL, DensityUtils.dp2px(getResources(), 12), 0));
        totalCouponInfoTv = root.findViewById(R.id.total_coupon_info_tv);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set again on each resume so it is shown whenever the fragment returns to
        // the front.
        setTitle(getString(R.string.choose_coupon));
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShortToast(getActivity(), msg, false);
    }
}
