/*
 * Shows coupon batches in two tabs, "can be given" and "has ended", each with its own
 * RecyclerView, adapter chain and load-more footer. onCreateView builds the tabs and both lists.
 * Selecting a tab swaps which list is visible and asks the presenter for that list from page 0,
 * and loadData starts with the unused list. The notify and no-more methods for each list act on
 * the adapter and footer from that list's latest show call. Tapping an unused coupon opens the
 * give screen, while ended coupons have no click handler.
 */
package com.hikvision.park.merchant.coupon.list;

import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cloud.api.bean.MerchantCoupon;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.widget.AutoScalingTextView;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.merchant.coupon.give.MerchantCouponGiveActivity;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * BaseMvpFragment is used raw here, so presenter has no specific type and each use casts it to
 * MerchantCouponListPresenter. Those casts hold only if the presenter really is that class.
 */
public class MerchantCouponListFragment extends BaseMvpFragment implements
        MerchantCouponListContract.View {

    private static final Logger LOGGER = Logger.getLogger(MerchantCouponListFragment.class);

    private RecyclerView unusedRecyclerView;

    private RecyclerView usedRecyclerView;

    private View unusedLoadMoreView;

    private View usedLoadMoreView;

    private TabLayout tabLayout;

    /**
     * Batch id, coupon name and type name go into a nested bundle stored under the "bundle" extra,
     * not as top-level extras. The give screen has to read them through that key.
     */
    private void startGiveActivity(MerchantCoupon coupon) {
        Intent intent = new Intent(getActivity(), MerchantCouponGiveActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("batch_id", coupon.getBatchId());
        bundle.putString("coupon_name", coupon.getCouponName());
        bundle.putString("type_name", coupon.getTypeName());
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    @Override
    public void notifyUnusedDataChanged() {
        unusedRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showUnusedCoupons(final List<MerchantCoupon> unusedCoupons) {
        // unusedCoupons is final so the click listener can index it by the tapped position. The
        // adapter reads the same list, so rows and clicks refer to the same coupons.
        CommonAdapter<MerchantCoupon> adapter = new CommonAdapter<MerchantCoupon>(getActivity(),
                R.layout.merchant_coupon_usable_list_item_layout, unusedCoupons) {
            // Binds the coupon name to coupon_value_tv through setScalingText and the type name to
            // coupon_name_tv. Quantities, issue period and validity go through format strings.
            @Override
            protected void convert(ViewHolder holder, MerchantCoupon coupon, int position) {
                ((AutoScalingTextView) holder.getView(R.id.coupon_value_tv)).setScalingText(coupon
                        .getCouponName());
                holder.setText(R.id.coupon_name_tv, coupon.getTypeName());
                holder.setText(R.id.remaining_qty_tv, getString(R.string.remaining_qty_format, coupon
                        .getRemainingQty()));
                holder.setText(R.id.used_qty_tv, getString(R.string.used_qty_format, coupon.getUsedQty()));
                holder.setText(R.id.issue_period_tv, getString(R.string.issue_able_time_format,
                        coupon.getIssuePeriod()));
                holder.setText(R.id.valid_time_tip_tv, getString(R.string.valid_time_format, coupon
                        .getCouponUseValidity()));
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                startGiveActivity(unusedCoupons.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        EmptyWrapper emptyWrapper = new EmptyWrapper<>(adapter);
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view,
                unusedRecyclerView, false);
        TextView emptyTipTv = emptyView.findViewById(R.id.empty_tip_tv);
        emptyTipTv.setText(R.string.no_relative_coupon);
        emptyWrapper.setEmptyView(emptyView);
        // The RecyclerView holds this outermost wrapper, so notifyUnusedDataChanged refreshes the
        // whole chain.
        LoadMoreWrapper loadMoreAdapter = new LoadMoreWrapper
                <>(emptyWrapper);
        // The footer is inflated anew on each call and kept in unusedLoadMoreView, so a reload
        // resets its text until showUnusedNoMore sets no_more again.
        unusedLoadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.load_more, null,
                false);
        loadMoreAdapter.setLoadMoreView(unusedLoadMoreView);
        loadMoreAdapter.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                ((MerchantCouponListPresenter) presenter).loadMoreUnused();
            }
        });
        unusedRecyclerView.setAdapter(loadMoreAdapter);
    }

    @Override
    public void showUsedCoupons(List<MerchantCoupon> usedCoupons) {
        // Ended coupons get their own layout and no click listener, so they cannot be opened for
        // giving.
        CommonAdapter<MerchantCoupon> adapter = new CommonAdapter<MerchantCoupon>(getActivity(),
                R.layout.merchant_coupon_ended_list_item_layout, usedCoupons) {
            @Override
            protected void convert(ViewHolder holder, MerchantCoupon coupon, int position) {
                holder.setText(R.id.coupon_type_value_tv, coupon.getTypeName() + " " + coupon
                        .getCouponName());
                holder.setText(R.id.remaining_qty_tv, String.valueOf(coupon.getRemainingQty()));
                // The issued count is total minus remaining: a batch of 100 with 30 left shows 70
                // issued, while used_qty_tv shows the separate used count.
                holder.setText(R.id.issued_qty_tv, String.valueOf(coupon.getTotalQty() - coupon
                        .getRemainingQty()));
                holder.setText(R.id.used_qty_tv, String.valueOf(coupon.getUsedQty()));
                holder.setText(R.id.issue_period_tv, getString(R.string.issue_time_format, coupon
                        .getIssuePeriod()));
            }
        };
        EmptyWrapper emptyWrapper = new EmptyWrapper<>(adapter);
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view,
                usedRecyclerView, false);
        TextView emptyTipTv = emptyView.findViewById(R.id.empty_tip_tv);
        emptyTipTv.setText(R.string.no_relative_coupon);
        emptyWrapper.setEmptyView(emptyView);
        LoadMoreWrapper loadMoreAdapter = new LoadMoreWrapper
                <>(emptyWrapper);
        usedLoadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.load_more, null,
                false);
        loadMoreAdapter.setLoadMoreView(usedLoadMoreView);
        loadMoreAdapter.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                ((MerchantCouponListPresenter) presenter).loadMoreUsed();
            }
        });
        usedRecyclerView.setAdapter(loadMoreAdapter);
    }

    /**
     * Starts with the unused list from page 0, which matches the first tab that TabLayout selects
     * on the first addTab.
     */
    @Override
    public boolean loadData() {
        ((MerchantCouponListPresenter) presenter).loadUnusedCoupons(0);
        return false;
    }

    @Override
    public void showUnusedNoMore() {
        // Needs showUnusedCoupons to have run, since unusedLoadMoreView is set only there.
        TextView tv = unusedLoadMoreView.findViewById(R.id.load_more_tv);
        tv.setText(R.string.no_more);
    }

    @Override
    public void notifyUsedDataChanged() {
        // Refreshes the outermost adapter of the used list; getAdapter is null until
        // showUsedCoupons has run.
        usedRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showUsedNoMore() {
        TextView tv = usedLoadMoreView.findViewById(R.id.load_more_tv);
        tv.setText(R.string.no_more);
    }

    @Override
    public void selectUnusedTab() {
        // Index 0 is the unused tab. If that tab is already selected, TabLayout calls
        // onTabReselected, which does nothing, so no reload happens.
        tabLayout.getTabAt(0).select();
    }

    @Override
    public BasePresenter getPresenter() {
        // Returns a new presenter from createPresenter on every call, not the presenter field.
        return createPresenter();
    }

    @Override
    public void selectUsedTab() {
        // Index 1 is the ended tab. Selecting it when it is not current fires onTabSelected, which
        // shows the used list and loads it from page 0.
        tabLayout.getTabAt(1).select();
    }

    public MerchantCouponListPresenter createPresenter() {
        return new MerchantCouponListPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_merchant_coupon_list, container, false);
        tabLayout = view.findViewById(R.id.tabs);
        // Both tabs are added before the listener is attached, so the automatic selection of the
        // first tab never reaches onTabSelected. The listener also uses the RecyclerView fields
        // assigned further down.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.can_be_given));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.has_ended));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 shows only the unused list and reloads it from 0, and position 1 does
                // the same for the used list. Reselecting a tab does nothing.
                if (tab.getPosition() == 0) {
                    unusedRecyclerView.setVisibility(View.VISIBLE);
                    usedRecyclerView.setVisibility(View.GONE);
                    ((MerchantCouponListPresenter) presenter).loadUnusedCoupons(0);
                } else if (tab.getPosition() == 1) {
                    unusedRecyclerView.setVisibility(View.GONE);
                    usedRecyclerView.setVisibility(View.VISIBLE);
                    ((MerchantCouponListPresenter) presenter).loadUsedCoupons(0);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        unusedRecyclerView = view.findViewById(R.id.unused_list_recycler_view);
        unusedRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        unusedRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(),
                LinearLayoutManager.HORIZONTAL, 0, 0));
        usedRecyclerView = view.findViewById(R.id.used_list_recycler_view);
        usedRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        usedRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(),
                LinearLayoutManager.HORIZONTAL, 0, 0));
        return view;
    }

    @Override
    public void onResume() {
        setTitle(getString(R.string.merchant_manage));
        super.onResume();
    }

}
