/*
 * Supplies parking-info cards to a ViewPager, one card per ParkInfo in the list passed to the
 * constructor. Page views that are removed go into a small pool and are reused by instantiateItem
 * before any new inflation happens. Each card is filled through data binding plus a manual name
 * update, and it gets fresh click listeners that hold this adapter. The listeners can use the
 * OnItemClickListener registered through setOnItemClickListener.
 */
package com.hikvision.park.main;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.util.Pools;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hikvision.common.widget.ComposeTextView;
import com.hikvision.park.cloud.R;

import java.util.List;

public class ParkInfoViewPagerAdapter extends PagerAdapter {

    /**
     * Held by reference, not copied, so getCount reflects later changes to the caller's list.
     */
    private List<ParkInfo> items;
    /**
     * Keeps at most four released views; views released after that are not kept and are left for
     * garbage collection.
     */
    private Pools.Pool<View> viewPool = new Pools.SimplePool<>(4);
    OnItemClickListener listener;

    public ParkInfoViewPagerAdapter(List<ParkInfo> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = viewPool.acquire();
        if (view == null) {
            ViewDataBinding dataBinding = DataBindingUtil.inflate(LayoutInflater.from(container.getContext()),
                    R.layout.main_park_info_view_pager_item_layout, container, false);
            if (dataBinding == null) {
                throw new RuntimeException("Data binding inflate return null!");
            }
            view = dataBinding.getRoot();
        }
        // Works for pooled views too, since it gets the binding for a view that was already
        // inflated with one.
        ViewDataBinding dataBinding = DataBindingUtil.bind(view);
        ParkInfo parkInfo = items.get(position);
        // binding variable id of the park info item
        dataBinding.setVariable(11, parkInfo);
        ComposeTextView parkingNameTv = (ComposeTextView) view.findViewById(R.id.parking_name_tv);
        // The name is also pushed directly into the ComposeTextView with setMText, apart from the
        // binding variable.
        parkingNameTv.setMText(parkInfo.parkingName.get());
        /*直达点击事件*/
        view.findViewById(R.id.navi_tv).setOnClickListener(new NaviClickListener(this));
        view.findViewById(R.id.bag_tv_layout).setOnClickListener(new BagClickListener(this));
        /*优惠点击事件*/
        view.findViewById(R.id.coupon_tv_layout).setOnClickListener(new CouponClickListener(this));
        /*预约点击事件*/
        view.findViewById(R.id.book_tv_layout).setOnClickListener(new BookClickListener(this));
        view.findViewById(R.id.park_info_item_layout).setOnClickListener(new ParkInfoItemClickListener(this));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        // The view must be detached before going back to the pool; otherwise a later addView would
        // fail because it still has a parent.
        container.removeView(view);
        viewPool.release(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback receives the page position as an Integer.
     */
    public interface OnItemClickListener {

        void onNaviClick(Integer position);

        void onBagClick(Integer position);

        void onCouponClick(Integer position);

        void onBookClick(Integer position);

        void onParkInfoClick(Integer position);

    }

}
