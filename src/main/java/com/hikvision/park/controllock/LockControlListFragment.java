/*
 * Lists the user's parking locks and opens the control screen for the tapped one. Each resume asks
 * the presenter for the list, and the presenter calls showLockList with it. showLockList rebuilds
 * the adapter with one row layout for lockType 1 and another for lockType 2. It wraps that adapter
 * so an empty list shows a placeholder. Each row view carries its HikLock as its tag, and the
 * click listener reads that tag to start ControlLockActivity.
 */
package com.hikvision.park.controllock;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.HikLock;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.List;

public class LockControlListFragment extends BaseMvpFragment<LockControlListPresenter>
    implements LockControlListView {

  private RecyclerView recyclerView;

  @Override
  public boolean loadData() {
    return false;
  }

  @Override
  public LockControlListPresenter createPresenter() {
    return new LockControlListPresenter();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_control_lock_list, container, false);
    recyclerView = rootView.findViewById(R.id.lock_list_recycler_view);
    return rootView;
  }

  @Override
  public void onResume() {
    setTitle(getString(R.string.control_lock));
    super.onResume();
    presenter.loadLocks();
  }

  @Override
  public void showLockList(List<HikLock> lockList) {
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    // showLockList runs after every resume, and this check stops a new divider being added each
    // time.
    if (recyclerView.getItemDecorationCount() == 0) {
      recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 0, 0));
    }

    // The adapter picks a row layout for each item by asking each delegate's isForViewType.
    MultiItemTypeAdapter adapter = new MultiItemTypeAdapter<>(getActivity(), lockList);
    adapter.addItemViewDelegate(new BtLockDelegate());
    adapter.addItemViewDelegate(new ZigbeeLockDelegate());
    adapter.setOnItemClickListener(itemClickListener);

    // When the list is empty the wrapper shows empty_view_for_lock_list instead of rows.
    EmptyWrapper emptyWrapper = new EmptyWrapper(adapter);
    emptyWrapper.setEmptyView(R.layout.empty_view_for_lock_list);
    recyclerView.setAdapter(emptyWrapper);
  }


  private class BtLockDelegate implements ItemViewDelegate<HikLock> {

    @Override
    public int getItemViewLayoutId() {
      return R.layout.bt_lock_item_layout;
    }

    @Override
    public void convert(ViewHolder holder, HikLock data, int position) {
      holder.setText(R.id.lock_alias_tv, data.getLockAlias());
      holder.setText(R.id.lock_address_tv, data.getLockAddr());
      // The tag is how the click listener finds this row's lock.
      holder.getConvertView().setTag(data);
      // A null or unrecognised busiType leaves the type label empty. Values 1, 2 and 3 map to the
      // private, bag and book strings.
      holder.setText(R.id.lock_busi_type_tv, "");
      // The label is cleared just above because row views are reused; without that, a reused row
      // could keep another lock's type label.
      if(data.getBusiType()==null){
        return;
      }
      switch (data.getBusiType()) {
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
      }
    }

    @Override
    public boolean isForViewType(HikLock item, int position) {
      // Only lockType 1 uses this row; ZigbeeLockDelegate takes lockType 2.
      return item.getLockType() == 1;
    }
  }

  private class ZigbeeLockDelegate implements ItemViewDelegate<HikLock> {
    @Override
    public int getItemViewLayoutId() {
      return R.layout.zigbee_lock_item_layout;
    }

    @Override
    public void convert(ViewHolder holder, HikLock data, int position) {
      // Berth number and parking name are the same fields the control screen shows for locks that
      // are not type 1.
      holder.setText(R.id.berth_number_tv, data.getBerthNo());
      holder.setText(R.id.parking_name_tv, data.getParkingName());
      holder.getConvertView().setTag(data);
      // Cleared for the same reuse reason as the Bluetooth row, and busiType maps to labels the
      // same way.
      holder.setText(R.id.lock_busi_type_tv, "");
      if(data.getBusiType()==null){
        return;
      }
      switch (data.getBusiType()) {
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
      }
    }

    @Override
    public boolean isForViewType(HikLock item, int position) {
      return item.getLockType() == 2;
    }
  }

  private MultiItemTypeAdapter.OnItemClickListener itemClickListener =
      new MultiItemTypeAdapter.OnItemClickListener() {
        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
          // Returning false leaves long presses unhandled.
          return false;
        }

        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
          // The tag was set in convert, so it holds the lock of the tapped row.
          HikLock lock = (HikLock) view.getTag();
          Intent intent = new Intent();
          Bundle bundle = new Bundle();
          intent.setClass(getActivity(), ControlLockActivity.class);
          // These keys must match the readers: ControlLockActivity reads the "bundle" extra and
          // ControlLockFragment reads "hik_lock" from it.
          bundle.putSerializable("hik_lock", lock);
          intent.putExtra("bundle", bundle);
          startActivity(intent);
        }
      };
}
