/*
 * Shows a search box for coupon giving records and a paged list of the matching records. Each text
 * change of at least minSearchLength characters asks GivingDetailSearchPresenter for the first
 * page. The presenter keeps one result list and passes that same list back through
 * showCouponDetails every time. The first call builds the adapter around the list, and later calls
 * only redraw it. Reaching the end of the list calls presenter.loadMore, which either fetches the
 * next page or calls showThreeMonthHint to change the footer text.
 */
package com.hikvision.park.merchant.coupon.statistics.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.cloud.api.bean.GivenCouponDetailInfo;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.merchant.coupon.statistics.detail.CouponDetailActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.List;

/**
 * desc  : 发放详情搜索结果界面
 */
public class GivingDetailSearchFragment extends
        BaseMvpFragment<GivingDetailSearchPresenter> implements GivingDetailSearchView {
    /**
     * Shorter input shows the hint layout, hides the list and sends no request; for example, two
     * characters send nothing and three start a search.
     */
    public static int minSearchLength = 3;
    private Unbinder unbinder;
    @BindView(R.id.rv_given_detail)
    RecyclerView mRvCouponInfo;
    @BindView(R.id.ll_least_three_char)
    LinearLayout mLlLeastThreeChar;
    /**
     * Footer view of the load-more wrapper, kept so showThreeMonthHint can change its text; it is
     * set only on the first showCouponDetails call.
     */
    private View loadMoreView;

    /**
     * Requests nothing here and returns false; results come only from text changes in the search
     * box.
     */
    @Override
    public boolean loadData() {
        return false;
    }

    @Override
    public GivingDetailSearchPresenter createPresenter() {
        return new GivingDetailSearchPresenter();
    }

    /**
     * The adapter keeps the list passed on the first call, so later calls only need
     * notifyDataSetChanged. This works because the presenter always passes the same coupons list,
     * which it clears and appends to.
     */
    @Override
    public void showCouponDetails(final List<GivenCouponDetailInfo> couponDetails) {
        if (mRvCouponInfo.getAdapter() == null) {
            mRvCouponInfo.setLayoutManager(new LinearLayoutManager(requireActivity()));
            CommonAdapter<GivenCouponDetailInfo> couponDetailAdapter
                    = new CommonAdapter<GivenCouponDetailInfo>(requireActivity(),
                    R.layout.item_given_coupon_detail_record_list,
                    couponDetails) {
                @Override
                protected void convert(ViewHolder holder,
                                       GivenCouponDetailInfo data, int position) {
                    holder.setText(R.id.tv_giving_time, data.getGivingTime());
                    holder.setText(R.id.tv_coupon_state, presenter.getCouponStateText(data.getCouponSate()));
                    // A non-empty plate always wins, and the phone shows only when the plate is
                    // empty. When both are empty, the title and value are blanked so a recycled
                    // row keeps no old text.
                    String plateNo = data.getFormatPlate();
                    String phone = data.getPhone();
                    // 优先显示车牌号码
                    if (!TextUtils.isEmpty(plateNo) && !TextUtils.isEmpty(phone) || !TextUtils.isEmpty(plateNo)) {
                        holder.setText(R.id.tv_plate_or_phone_title, getString(R.string.given_plate_no));
                        holder.setText(R.id.tv_giving_plate_or_phone_value, plateNo);
                    } else if (!TextUtils.isEmpty(phone)) {
                        holder.setText(R.id.tv_plate_or_phone_title, getString(R.string.given_phone));
                        holder.setText(R.id.tv_giving_plate_or_phone_value, phone);
                    } else {
                        holder.setText(R.id.tv_plate_or_phone_title, "");
                        holder.setText(R.id.tv_giving_plate_or_phone_value, "");
                    }
                    holder.setText(R.id.tv_coupon_name, getString(R.string.coupon_name_s, data.getTypeName(), data.getCouponName()));
                    // 是否已使用
                    if (data.getCouponSate() == 1) {
                        // Only state 1, which getCouponStateText shows as used, reveals the park
                        // row; the else branch hides it so recycled rows do not keep it.
                        holder.setVisible(R.id.ll_used_park_name, true);
                        holder.setText(R.id.tv_park_name, data.getParkName());
                    } else {
                        holder.setVisible(R.id.ll_used_park_name, false);
                    }
                }
            };
            couponDetailAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    Intent intent = new Intent(requireActivity(), CouponDetailActivity.class);
                    // Reads from the same list the adapter shows and passes the coupon id under
                    // the key coupon_id.
                    intent.putExtra("coupon_id", couponDetails.get(position).getCouponId());
                    startActivity(intent);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            // The row adapter sits inside an empty-view wrapper inside a load-more wrapper, so an
            // empty result shows the no-result view and the footer follows the rows.
            EmptyWrapper<GivenCouponDetailInfo> emptyWrapper
                    = new EmptyWrapper<>(couponDetailAdapter);
            emptyWrapper.setEmptyView(R.layout.empty_view_for_no_search_result);
            LoadMoreWrapper<GivenCouponDetailInfo> loadMoreWrapper
                    = new LoadMoreWrapper<>(emptyWrapper);
            loadMoreView = LayoutInflater.from(getActivity())
                    .inflate(R.layout.load_more, mRvCouponInfo, false);
            loadMoreWrapper.setLoadMoreView(loadMoreView);
            // Asks the presenter for the page after the last loaded coupon id, or for the
            // three-month hint when there are no more pages.
            loadMoreWrapper.setOnLoadMoreListener(() -> presenter.loadMore());
            mRvCouponInfo.setAdapter(loadMoreWrapper);
        } else {
            mRvCouponInfo.getAdapter().notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_given_detail_search, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        requireActivity().finish();
    }

    @OnTextChanged(value = R.id.et_search,
            callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChanged(CharSequence s) {
        // Each qualifying change restarts at the first page (id 0); a successful result replaces
        // the earlier list in the presenter.
        if (s.length() < minSearchLength) {
            mLlLeastThreeChar.setVisibility(View.VISIBLE);
            mRvCouponInfo.setVisibility(View.GONE);
        } else {
            mLlLeastThreeChar.setVisibility(View.GONE);
            mRvCouponInfo.setVisibility(View.VISIBLE);
            presenter.searchGivenCoupons(s.toString(), 0);
        }
    }

    @Override
    public void showThreeMonthHint() {
        // Replaces the footer text with the three-month-only notice; the presenter calls this when
        // there is no further page.
        TextView loadMoreTv = loadMoreView.findViewById(R.id.load_more_tv);
        loadMoreTv.setText(R.string.only_query_three_month_record);
    }
}
