/*
 * Shows the user's locks in a RecyclerView. It asks the presenter for the list on each onResume
 * and gets the result back through showLocks. Each HikLock is drawn by one of two item delegates
 * chosen by lockType: BtLockItem for 1 and ZigbeeLockItem for 2. Both delegates store the lock as
 * the row view's tag, and the click listener reads that tag to open ControlLockActivity with the
 * lock. An EmptyWrapper shows a no-related-lock message when the list is empty.
 */
package com.hikvision.park.controllock;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cloud.api.bean.HikLock;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.List;

/**
 * 锁列表Fragment
 */
public class LockListFragment extends BaseMvpFragment<LockListPresenter> implements LockListContract
        .LockListView {

    /**
     * This is assigned in onCreateView, so showLocks depends on the view having been created.
     */
    private RecyclerView recyclerView;

    @Override
    public void showLocks(List<HikLock> locks) {
        // Each call rebuilds the layout manager and the adapter, so a refresh replaces the whole
        // list instead of updating rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // This check stops repeated showLocks calls from adding one more divider each time.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(),
                    LinearLayoutManager.HORIZONTAL, 0, 0));
        }
        // The adapter asks each delegate's isForViewType to pick a layout for every lock.
        MultiItemTypeAdapter<HikLock> adapter = new MultiItemTypeAdapter<>(getActivity(), locks);
        adapter.addItemViewDelegate(new BtLockItem());
        adapter.addItemViewDelegate(new ZigbeeLockItem());
        adapter.setOnItemClickListener(itemListener);
        EmptyWrapper emptyWrapper = new EmptyWrapper<>(adapter);
        // The view is inflated against recyclerView for its layout params but not attached,
        // because the wrapper adds it itself.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, recyclerView, false);
        ((TextView) emptyView.findViewById(R.id.empty_tip_tv)).setText(R.string.no_relative_lock);
        emptyWrapper.setEmptyView(emptyView);
        recyclerView.setAdapter(emptyWrapper);
    }

    @Override
    public boolean loadData() {
        return false;
    }

    @Override
    public LockListPresenter createPresenter() {
        return new LockListPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_control_lock_list, container, false);
        recyclerView = contentView.findViewById(R.id.lock_list_recycler_view);
        return contentView;
    }

    @Override
    public void onResume() {
        setTitle(getString(R.string.control_lock));
        super.onResume();
        // The list is requested on every resume, so coming back from ControlLockActivity reloads
        // it.
        presenter.getLockList();
    }

    private MultiItemTypeAdapter.OnItemClickListener itemListener = new MultiItemTypeAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            // The tag is set in both delegates' convert, so the clicked lock comes from the view
            // and the position goes unused.
            HikLock hikLock = (HikLock) view.getTag();

            Intent intent = new Intent();
            Bundle bundle = new Bundle();

            intent.setClass(getActivity(), ControlLockActivity.class);
            // The lock is sent as a Serializable under "hik_lock" inside a Bundle stored under
            // "bundle", so a reader needs both keys.
            bundle.putSerializable("hik_lock", hikLock);
            intent.putExtra("bundle", bundle);

            startActivity(intent);
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            // Returning false leaves long clicks unconsumed.
            return false;
        }
    };

    private class BtLockItem implements ItemViewDelegate<HikLock> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.bt_lock_item_layout;
        }

        @Override
        public void convert(ViewHolder holder, HikLock lock,
                      int position) {
            holder.setText(R.id.lock_alias_tv, lock.getLockAlias());
            holder.setText(R.id.lock_address_tv, lock.getLockAddr());
            // itemListener reads this tag to find the clicked lock.
            holder.getConvertView().setTag(lock);

            // busiType 1, 2 and 3 map to private, bag and book; null or any other value leaves
            // lock_busi_type_tv empty.
            holder.setText(R.id.lock_busi_type_tv, "");
            // The blank set above matters because row views are recycled. Without it, a lock with
            // no busiType would keep an earlier lock's label.
            if (lock.getBusiType() != null) {
                switch (lock.getBusiType()) {
                    case 1:
                        holder.setText(R.id.lock_busi_type_tv, getString(R.string.busi_private));
                        break;
                    case 2:
                        holder.setText(R.id.lock_busi_type_tv, getString(R.string.busi_bag));
                        break;
                    case 3:
                        holder.setText(R.id.lock_busi_type_tv, getString(R.string.busi_book));
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public boolean isForViewType(HikLock lock,
                         int position) {
            // lockType 1 selects this layout. Each lock should match just one of the two
            // delegates.
            return lock.getLockType() == 1;
        }
    }

    private class ZigbeeLockItem implements ItemViewDelegate<HikLock> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.zigbee_lock_item_layout;
        }

        @Override
        public void convert(ViewHolder holder, HikLock lock,
                      int position) {
            holder.setText(R.id.berth_number_tv, lock.getBerthNo());
            holder.setText(R.id.parking_name_tv, lock.getParkingName());
            // itemListener reads this tag to find the clicked lock.
            holder.getConvertView().setTag(lock);

            // A null busiType leaves lock_busi_type_tv empty, as in BtLockItem.
            holder.setText(R.id.lock_busi_type_tv, "");
            // Mapping null to 0 sends it to the default case, which keeps the blank label.
            switch (lock.getBusiType() == null ? 0 : lock.getBusiType()) {
                case 1:
                    holder.setText(R.id.lock_busi_type_tv, getString(R.string.busi_private));
                    break;
                case 2:
                    holder.setText(R.id.lock_busi_type_tv, getString(R.string.busi_bag));
                    break;
                case 3:
                    holder.setText(R.id.lock_busi_type_tv, getString(R.string.busi_book));
                    break;
                default:
                    break;
            }
        }

        @Override
        public boolean isForViewType(HikLock lock,
                         int position) {
            // lockType 2 selects this layout.
            return lock.getLockType() == 2;
        }
    }
}
