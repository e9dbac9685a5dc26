/*
 * Shows the offline-map city list with the device's current city above it, acting as the view side
 * of CityListContract. Taps on the current city, on a list row or on a letter of the track view go
 * to CityListPresenter, and the presenter's answers come back through the show methods below as a
 * list, toasts or confirm dialogs. onCreateView must have run before those methods, since they
 * write to recyclerView and currCityTv. Each resume asks the presenter again for the list and the
 * current city. A confirmed download is also reported to an optional OfflineMapListener supplied
 * by the host.
 */
package com.hikvision.park.setting.offlinemap.citylist;

import androidx.databinding.ViewDataBinding;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hikvision.common.base.RecyclerViewAdapter;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.MyTrackView;
import com.hikvision.common.widget.titlerecyclerview.StickyHeaderDecoration;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.bean.CityInfo;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.setting.offlinemap.OfflineMapListener;

import java.util.ArrayList;

public class OfflineMapCityListFragment extends
        BaseMvpFragment<CityListPresenter> implements CityListContract.CityListView {
    /**
     * 当前城市TextView
     */
    private TextView currCityTv;
    /**
     * RecyclerView
     */
    private RecyclerView recyclerView;
    /**
     * 监听器
     */
    private OfflineMapListener listener;

    /**
     * Optional: both confirm dialogs check it for null before use, so the fragment works without a
     * listener.
     */
    public void setListener(OfflineMapListener listener) {
        this.listener = listener;
    }

    @Override
    public CityListPresenter createPresenter() {
        return new CityListPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offline_map_city_list, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        // Lets RecyclerView skip re-measuring itself when the adapter's contents change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 2,
                getResources().getColor(R.color.navigation_divider_line_color)));
        currCityTv = view.findViewById(R.id.curr_city_tv);
        currCityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap carries no data; the presenter decides which response to show.
                mPresenter.onCurrCityClicked();
            }
        });
        MyTrackView trackView = view.findViewById(R.id.track_view);
        trackView.setTrackListener(new MyTrackView.OnTrackListener() {
            @Override
            public void getTrackLetter(String letter) {
                // The adapter is only set in showCityList, so letters touched before the list
                // arrives are ignored. A negative position from getPositionForLetter leaves the
                // scroll where it is.
                CityListAdapter cityListAdapter = (CityListAdapter) recyclerView.getAdapter();
                if (cityListAdapter != null) {
                    int position = cityListAdapter.getPositionForLetter(letter);
                    if (position >= 0) {
                        recyclerView.scrollToPosition(position);
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so the list and the current city are requested
        // again whenever the fragment comes back to the foreground.
        mPresenter.refreshCityList();
        mPresenter.refreshCurrCity();
    }

    /*************************下载/更新********************************/
    @Override
    public void showDownloadingToast() {
        ToastUtils.showShortToast(getActivity(), R.string.city_offline_map_downloading, false);
    }

    @Override
    public void showDownloadConfirm(final CityInfo cityInfo) {
        // 显示确认弹出框
        ConfirmDialog confirmDialog = new ConfirmDialog();
        // The format string takes the city name first and the size second.
        confirmDialog.setMessage(String.format(getString(R.string.offlinemap_download_tip_str), cityInfo.getCityName(), cityInfo
                .getSize()));
        confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(boolean isOk) {
                // Only an OK result acts: the presenter starts the download and, when a listener
                // is set, the city's id is passed to its pauseDownload. Cancelling does nothing.
                if (isOk) {
                    mPresenter.downloadCity(cityInfo);
                    if(listener != null)
                        listener.pauseDownload(cityInfo.getCityId());
                }
            }
        });
        // Shown through the child fragment manager so the dialog belongs to this fragment; no tag
        // is given.
        confirmDialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void showRedownloadConfirm(final CityInfo cityInfo) {
        ConfirmDialog confirmDialog = new ConfirmDialog();

        // Same flow as showDownloadConfirm, but the message is formatted with the city name only.
        confirmDialog.setMessage(String.format(getString(R.string.if_need_redownload_for_failed), cityInfo.getCityName()));
        confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(boolean isOk) {
                if (isOk) {
                    mPresenter.downloadCity(cityInfo);
                    if(listener != null)
                        listener.pauseDownload(cityInfo.getCityId());
                }
            }
        });
        confirmDialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void showHasDownloadedToast() {
        ToastUtils.showShortToast(getContext(), R.string.city_offline_map_has_downloaded, false);
    }

    @Override
    public void showNoOfflineMapToast() {
        ToastUtils.showShortToast(getActivity(), R.string.curr_city_no_offline_map, false);
    }

    /*************************城市列表********************************/
    @Override
    public void showCityList(ArrayList<CityInfo> totalCityList) {
        // A new adapter is built on every call and replaces any earlier one; 10 and the two
        // layouts are handed to CityListAdapter unchanged.
        CityListAdapter adapter = new CityListAdapter(totalCityList, R.layout.item_city, R.layout
                .header_city_first_letter, 10);
        recyclerView.setAdapter(adapter);
        // The sticky-header decoration reads its headers from this same adapter instance.
        recyclerView.addItemDecoration(new StickyHeaderDecoration(adapter));
        adapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewDataBinding binding, int position) {
                // Only the adapter position is sent, so it must index the same list that was
                // passed to showCityList.
                mPresenter.onCityItemClicked(position);
            }

            @Override
            public void onLongItemClick(ViewDataBinding binding, int position) {
                // do nothing
            }
        });
    }

    @Override
    public void showGetListFailToast() {
        ToastUtils.showShortToast(getActivity(), R.string.offline_city_list_get_fail, false);
    }

    /*************************定位********************************/
    @Override
    public void showCurrCity(String currCity) {
        // Location results can arrive after the fragment is detached, when getString would throw
        // IllegalStateException; such results are dropped.
        if (isAdded()) {
            currCityTv.setText(String.format(getString(R.string.curr_city), currCity));
        }
    }

    @Override
    public void showLocateFail() {
        if (isAdded()) {
            currCityTv.setText(R.string.locate_fail);
        }
    }

    @Override
    public boolean handleBackPressed() {
        // Returns false, leaving the back press unhandled by this fragment.
        return false;
    }
}
