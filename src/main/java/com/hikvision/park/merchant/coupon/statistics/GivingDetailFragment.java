/*
 * Lists coupons the merchant has given, filtered by one day and one coupon state, under a header
 * of totals. The date text and the state text's tag hold the current filter. The date and state
 * pickers update them and call presenter.loadCoupons with page 0, as loadData does at start.
 * GivingDetailPresenter answers through showCoupons, showEmpty and showNoMore. The first
 * showCoupons builds the list adapters, the totals header, and a load-more footer that asks the
 * presenter for the next page. Tapping a row opens its coupon detail, and the search menu item
 * opens the search screen.
 */
package com.hikvision.park.merchant.coupon.statistics;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cloud.api.bean.GivenCouponDetailInfo;
import com.cloud.api.bean.GivenCouponStatisticInfo;
import com.hikvision.common.util.DateUtils;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.merchant.coupon.statistics.detail.CouponDetailActivity;
import com.hikvision.park.merchant.coupon.statistics.search.GivingDetailSearchActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 赠送明细页
 */
public class GivingDetailFragment extends BaseMvpFragment<GivingDetailPresenter>
        implements GivingDetailView {

    @BindView(R.id.rv_coupon_info)
    RecyclerView mRvCouponInfo;
    @BindView(R.id.tv_selected_date)
    TextView mTvSelectedDate;
    /**
     * Its text is the label on screen, and its tag is the state code sent to the presenter. The
     * tag must stay a String because it is cast back whenever the list reloads.
     */
    @BindView(R.id.tv_selected_coupon_state)
    TextView mTvSelectedCouponState;
    @BindView(R.id.ll_empty_view)
    LinearLayout mLlEmptyView;

    private Unbinder unbinder;
    private TimePickerView datePicker;
    private OptionsPickerView statePicker;
    // 记录已选择的状态位置，再次打开选择器时保持选中
    private int selectedStateIndex;
    /**
     * Inflated on the first showCoupons and read by bindStatistics, so it is null until then.
     */
    public View headerView;
    /**
     * Also created on the first showCoupons; showNoMore needs it.
     */
    private View loadMoreView;


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The shown date is also the query value, so it must keep the yyyy-MM-dd format the date
        // picker writes.
        mTvSelectedDate.setText(DateUtils.timeStampToFormatStr(System.currentTimeMillis(), "yyyy-MM-dd"));
        mTvSelectedCouponState.setText(R.string.all);
        // 状态传空字符串
        mTvSelectedCouponState.setTag("");
        // Both pickers are built here, after the views are bound, and must exist before
        // onViewClicked can show them.
        initDatePicker();
        initStatePicker();
    }

    private void initStatePicker() {
        // Maps the picked row to a state code and label. Rows follow the order of stateList below,
        // so row 3 (expired) sends "4" and row 4 (invalid) sends "3". Any pick reloads the list
        // from page 0.
        OptionsPickerView.Builder stateBuilder = new OptionsPickerView.Builder(this.requireActivity(), (options1, options2, options3, v) -> {
            String stateValue = "";
            String stateLabel = "";
            switch (options1) {
                case 0:
                    stateValue = "";
                    stateLabel = getString(R.string.all);
                    break;
                case 1:
                    stateValue = "1";
                    stateLabel = getString(R.string.used);
                    break;
                case 2:
                    stateValue = "0";
                    stateLabel = getString(R.string.unused);
                    break;
                case 3:
                    stateValue = "4";
                    stateLabel = getString(R.string.expired);
                    break;
                case 4:
                    stateValue = "3";
                    stateLabel = getString(R.string.invalid);
                    break;
                // Not reached with five rows; it would leave both the label and the code empty.
                default:
                    break;
            }
            mTvSelectedCouponState.setText(stateLabel);
            mTvSelectedCouponState.setTag(stateValue);
            selectedStateIndex = options1;
            presenter.loadCoupons(mTvSelectedDate.getText().toString(), stateValue, 0);
        });

        // The custom layout brings its own buttons. Confirm calls returnData, which runs the
        // callback above, then dismisses. Cancel only dismisses, so the filter stays unchanged.
        // statePicker is assigned by build below before either button can be tapped.
        stateBuilder.setLayoutRes(R.layout.pickerview_gender_layout, new CustomListener() {

            @Override
            public void customLayout(View v) {
                final TextView confirmBtn = v.findViewById(R.id.confirm_btn);
                final TextView cancelBtn = v.findViewById(R.id.cancel_btn);

                confirmBtn.setOnClickListener(v1 -> {
                    statePicker.returnData();
                    statePicker.dismiss();
                });
                cancelBtn.setOnClickListener(v1 -> statePicker.dismiss());
            }
        });

        // A divider color of 0 is fully transparent in ARGB.
        stateBuilder.setDividerColor(0);
        stateBuilder.setContentTextSize(24);
        // Taps outside do not close the picker, so only its two buttons do.
        stateBuilder.setOutSideCancelable(false);
        statePicker = stateBuilder.build();
        List<String> stateList = new ArrayList<>();
        stateList.add(getString(R.string.all));
        stateList.add(getString(R.string.used));
        stateList.add(getString(R.string.unused));
        stateList.add(getString(R.string.expired));
        stateList.add(getString(R.string.invalid));
        // This list's order defines the options1 indices that the callback switches on.
        statePicker.setPicker(stateList);
    }

    private void initDatePicker() {
        Calendar currentCalendar = Calendar.getInstance();

        // 起止日期
        Calendar startDate = (Calendar) currentCalendar.clone();
        // Calendar is lenient by default, so a negative month rolls back into the previous year:
        // in February (MONTH 1) the start becomes November of last year. A day past the target
        // month's end rolls forward, so May 31 gives early March.
        startDate.set(currentCalendar.get(Calendar.YEAR),
                currentCalendar.get(Calendar.MONTH) - 3,
                currentCalendar.get(Calendar.DATE));
        // The range ends today, so future dates cannot be picked.
        Calendar endDate = (Calendar) currentCalendar.clone();
        // 默认显示日期
        Calendar selectedDate = (Calendar) currentCalendar.clone();

        // Writes the picked date in the query format and reloads page 0 with the state code
        // currently held in the tag.
        TimePickerView.Builder timeBuilder = new TimePickerView.Builder(this.requireActivity(), (date, v) ->
        {
            mTvSelectedDate.setText(DateUtils.timeStampToFormatStr(date.getTime(), "yyyy-MM-dd"));
            presenter.loadCoupons(mTvSelectedDate.getText().toString(), (String) mTvSelectedCouponState.getTag(), 0);
        });

        timeBuilder.setDate(selectedDate);
        timeBuilder.setRangDate(startDate, endDate);

        // Same confirm/cancel pattern as the state picker: confirm runs the callback above through
        // returnData, and cancel leaves the date untouched.
        timeBuilder.setLayoutRes(R.layout.pickerview_year_month_day_layout, v -> {
            final TextView confirmBtn = v.findViewById(R.id.confirm_btn);
            final TextView cancelBtn = v.findViewById(R.id.cancel_btn);

            confirmBtn.setOnClickListener(v1 -> {
                datePicker.returnData();
                datePicker.dismiss();
            });
            cancelBtn.setOnClickListener(v1 -> datePicker.dismiss());
        });

        // Only the year, month and day wheels are shown; hour, minute and second are hidden.
        timeBuilder.setType(new boolean[]{true, true, true, false, false, false});
        timeBuilder.isDialog(true);
        timeBuilder.isCenterLabel(false);
        timeBuilder.setDividerColor(0);
        timeBuilder.setContentSize(24);
        timeBuilder.setOutSideCancelable(false);

        datePicker = timeBuilder.build();
        datePicker.setDate(selectedDate);
    }

    @Override
    public void showNoMore() {
        TextView mLoadMoreTv = loadMoreView.findViewById(R.id.load_more_tv);
        mLoadMoreTv.setText(R.string.no_more);
    }

    @Override
    public boolean loadData() {
        presenter.loadCoupons(mTvSelectedDate.getText().toString(), (String) mTvSelectedCouponState.getTag(), 0);
        return false;
    }

    @Override
    public GivingDetailPresenter createPresenter() {
        return new GivingDetailPresenter();
    }

    public void bindStatistics(GivenCouponStatisticInfo statistics) {

        if (statistics == null) {
            return;
        }

        TextView mTvTotalNum = headerView.findViewById(R.id.tv_total_num);
        TextView mTvUsedNum = headerView.findViewById(R.id.tv_used_num);
        TextView mTvUnUseNum = headerView.findViewById(R.id.tv_un_use_num);
        LinearLayout mLlExpired = headerView.findViewById(R.id.ll_expired);
        TextView mTvExpiredNum = headerView.findViewById(R.id.tv_expired_num);
        LinearLayout mLlInvalid = headerView.findViewById(R.id.ll_invalid);
        TextView mTvInvalidNum = headerView.findViewById(R.id.tv_invalid_num);

        mTvTotalNum.setText(String.valueOf(statistics.getTotalQty()));
        mTvUsedNum.setText(String.valueOf(statistics.getUsedQty()));
        mTvUnUseNum.setText(String.valueOf(statistics.getUnusedQty()));

        Integer overdueQty = statistics.getOverdueQty();
        // Hiding first means a refresh with a zero count hides a row that an earlier load had
        // shown.
        mLlExpired.setVisibility(View.GONE);
        if (overdueQty != null && overdueQty != 0) {
            mLlExpired.setVisibility(View.VISIBLE);
            mTvExpiredNum.setText(String.valueOf(overdueQty));
        }

        Integer invalidQty = statistics.getInvalidQty();
        mLlInvalid.setVisibility(View.GONE);
        if (invalidQty != null && invalidQty != 0) {
            mLlInvalid.setVisibility(View.VISIBLE);
            mTvInvalidNum.setText(String.valueOf(invalidQty));
        }
    }

    @Override
    public void showEmpty() {
        mLlEmptyView.setVisibility(View.VISIBLE);
        mRvCouponInfo.setVisibility(View.GONE);
    }

    @Override
    public void showCoupons(List<GivenCouponDetailInfo> records,
                            GivenCouponStatisticInfo statistics) {
        mRvCouponInfo.setVisibility(View.VISIBLE);
        mLlEmptyView.setVisibility(View.GONE);
        if (mRvCouponInfo.getAdapter() == null) {
            mRvCouponInfo.setLayoutManager(new LinearLayoutManager(requireActivity()));

            CommonAdapter mAdapter = new CommonAdapter<GivenCouponDetailInfo>(requireActivity(),
                    R.layout.item_given_coupon_detail_record_list,
                    records) {

                @Override
                protected void convert(ViewHolder holder, GivenCouponDetailInfo detailInfo, int position) {

                    holder.setText(R.id.tv_giving_time, detailInfo.getGivingTime());
                    // The presenter turns the numeric state into its label.
                    holder.setText(R.id.tv_coupon_state, presenter.getStateLabel(detailInfo.getCouponSate()));
                    String formatPlate = detailInfo.getFormatPlate();
                    String phone = detailInfo.getPhone();
                    // The plate wins whenever it is non-empty, and the phone shows only without a
                    // plate. With neither, the title and value are cleared.
                    if (!TextUtils.isEmpty(formatPlate) && !TextUtils.isEmpty(phone)
                            || (!TextUtils.isEmpty(formatPlate))) {

                        holder.setText(R.id.tv_plate_or_phone_title, getString(R.string.given_plate_no));
                        holder.setText(R.id.tv_giving_plate_or_phone_value, formatPlate);

                    } else if (!TextUtils.isEmpty(phone)) {
                        holder.setText(R.id.tv_plate_or_phone_title, getString(R.string.given_phone));
                        holder.setText(R.id.tv_giving_plate_or_phone_value, phone);
                    } else {
                        holder.setText(R.id.tv_plate_or_phone_title, "");
                        holder.setText(R.id.tv_giving_plate_or_phone_value, "");
                    }

                    // coupon_name_s takes the type name first, then the coupon name.
                    holder.setText(R.id.tv_coupon_name,
                            getString(R.string.coupon_name_s, detailInfo.getTypeName(),
                                    detailInfo.getCouponName()));

                    // State 1 is the code the state picker sends for "used", so only used coupons
                    // show the park where they were used.
                    if (detailInfo.getCouponSate() == 1) {
                        holder.setVisible(R.id.ll_used_park_name, true);
                        holder.setText(R.id.tv_park_name, detailInfo.getParkName());
                    } else {
                        // Hidden explicitly because a recycled row may still show the park from an
                        // earlier used coupon.
                        holder.setVisible(R.id.ll_used_park_name, false);
                    }
                }
            };
            // 添加点击事件
            mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                    // 跳转到详情页面
                    Intent intent = new Intent(requireActivity(), CouponDetailActivity.class);
                    // The position counts the one header row, so the first record arrives as 1 and
                    // maps to index 0. records is the list captured on the first showCoupons.
                    intent.putExtra("coupon_id", records.get(position - 1).getCouponId());
                    startActivity(intent);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Long clicks are not consumed.
                    return false;
                }
            });

            // The wrapping order matters: the header wrapper sits inside the load-more wrapper, so
            // the footer follows the header and all rows.
            HeaderAndFooterWrapper mHeaderAdapter = new HeaderAndFooterWrapper<>(mAdapter);
            headerView = LayoutInflater.from(getActivity())
                    .inflate(R.layout.giving_detail_rv_header_view, mRvCouponInfo, false);
            // headerView must be inflated before bindStatistics looks up its views.
            bindStatistics(statistics);

            mHeaderAdapter.addHeaderView(headerView);
            LoadMoreWrapper mLoadMoreAdapter = new LoadMoreWrapper<>(mHeaderAdapter);
            loadMoreView = LayoutInflater.from(getActivity())
                    .inflate(R.layout.load_more, mRvCouponInfo, false);

            mLoadMoreAdapter.setLoadMoreView(loadMoreView);
            // Reaching the footer asks the presenter for the next page.
            mLoadMoreAdapter.setOnLoadMoreListener(() -> presenter.loadNextPage());
            mRvCouponInfo.setAdapter(mLoadMoreAdapter);
        } else {
            // Refreshes through the outermost adapter, so the header and footer positions stay
            // consistent with the rows.
            mRvCouponInfo.getAdapter().notifyDataSetChanged();
            // 更新头部信息
            bindStatistics(statistics);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is not invoked and the search item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes any items already in the menu, so the toolbar shows only the search menu.
        menu.clear();
        inflater.inflate(R.menu.search, menu);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_given_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.search) {
            // The search screen starts with no extras and does not receive the current filter.
            startActivity(new Intent(getActivity(), GivingDetailSearchActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.giving_detail));
    }

    @OnClick({R.id.tv_selected_date, R.id.tv_selected_coupon_state})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_selected_date:
                datePicker.show();
                break;
            case R.id.tv_selected_coupon_state:
                // Reselects the last confirmed row before the picker is shown.
                statePicker.setSelectOptions(selectedStateIndex);
                statePicker.show();
                break;
            default:
                break;
        }
    }
}
