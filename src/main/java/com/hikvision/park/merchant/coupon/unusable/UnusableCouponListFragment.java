/*
 * Lists the merchant's unusable coupon batches in a paged list. loadData asks
 * UnusableCouponListPresenter for the first page. The presenter answers the first time with
 * showCoupons, which builds the adapter around its list, and afterwards with refreshList, which
 * only redraws. Reaching the end of the list calls presenter.loadMore, which fetches the next page
 * or passes a constraint text to showLoadMoreHint for the footer.
 */
package com.hikvision.park.merchant.coupon.unusable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cloud.api.bean.MerchantCoupon;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.List;

public class UnusableCouponListFragment extends BaseMvpFragment<UnusableCouponListPresenter>
        implements UnusableCouponListView {

    @BindView(R.id.unusable_list_recycler_view)
    RecyclerView mUnusableListRecyclerView;
    private Unbinder unbinder;
    /**
     * Footer view of the load-more wrapper, kept so showLoadMoreHint can set its text.
     */
    private View loadMoreView;

    /**
     * The first page (batch id 0) is requested whenever the base class asks.
     */
    @Override
    public boolean loadData() {
        presenter.loadCouponPage(0);
        return false;
    }

    @Override
    public UnusableCouponListPresenter createPresenter() {
        return new UnusableCouponListPresenter();
    }

    /**
     * Builds a new adapter chain around the given list each time it is called. The presenter calls
     * it only once and later edits that same list, so the redraw in refreshList shows those edits.
     */
    @Override
    public void showCoupons(List<MerchantCoupon> coupons) {
        CommonAdapter<MerchantCoupon> commonAdapter =
                new CommonAdapter<MerchantCoupon>(getActivity(), R.layout.merchant_coupon_ended_list_item_layout,
                        coupons) {
                    @Override
                    protected void convert(ViewHolder holder, final MerchantCoupon coupon, int position) {
                        holder.setText(R.id.coupon_type_value_tv,
                                coupon.getTypeName() + " " + coupon.getCouponName());
                        holder.setText(R.id.remaining_qty_tv, String.valueOf(coupon.getRemainingQty()));
                        // The issued count is total minus remaining; for example, 100 total and 30
                        // remaining shows 70.
                        holder.setText(R.id.issued_qty_tv, String.valueOf(coupon.getTotalQty() - coupon
                                .getRemainingQty()));
                        holder.setText(R.id.used_qty_tv, String.valueOf(coupon.getUsedQty()));
                        holder.setText(R.id.issue_period_tv,
                                UnusableCouponListFragment.this.getString(R.string.issue_time_format,
                                        coupon.getIssuePeriod()));
                    }
                };
        // The empty-view wrapper sits inside the load-more wrapper, so a list with no batches
        // shows the empty view and the footer follows the rows.
        EmptyWrapper<MerchantCoupon> emptyWrapper = new EmptyWrapper<>(commonAdapter);
        emptyWrapper.setEmptyView(R.layout.empty_view_for_unusable_coupon_list);
        LoadMoreWrapper<MerchantCoupon> loadMoreWrapper = new LoadMoreWrapper<>(emptyWrapper);
        //加载更多
        loadMoreView = LayoutInflater.from(getActivity())
                .inflate(R.layout.load_more, null, false);
        // The footer is inflated without a parent; the load-more wrapper places it after the rows.
        loadMoreWrapper.setLoadMoreView(loadMoreView);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadMore();
            }
        });
        mUnusableListRecyclerView.setAdapter(loadMoreWrapper);
    }

    @Override
    public void showLoadMoreHint(String constraintDesc) {
        TextView loadMoreTv = loadMoreView.findViewById(R.id.load_more_tv);
        loadMoreTv.setText(constraintDesc);
    }

    /**
     * Needs the adapter that showCoupons sets; the presenter calls this only after that first
     * call.
     */
    @Override
    public void refreshList() {
        mUnusableListRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_unusable_coupon_list, container, false);
        unbinder = ButterKnife.bind(this, root);
        // The layout manager and divider are set once here, before any adapter, so any adapter set
        // later uses them.
        mUnusableListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mUnusableListRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager
                .HORIZONTAL, 0, 0));
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume so the toolbar shows this screen's title when the user returns to
        // it.
        setToolbarTitle(getString(R.string.unusable_coupon));
    }
}
