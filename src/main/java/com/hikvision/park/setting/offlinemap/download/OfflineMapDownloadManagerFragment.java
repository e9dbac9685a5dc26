/*
 * Shows two sections of offline maps, those downloading and those downloaded, and hides each one
 * when its list is null or empty. Every resume asks DownloadManagerPresenter to refresh, and the
 * presenter hands both lists to showDownloadLists, which builds fresh adapters. Later changes
 * arrive through refreshLists, which only notifies those adapters, so the presenter must change
 * the same list objects it passed in. Taps and long taps go to the presenter with a flag, 0 for
 * downloading and 1 for downloaded, and delete confirms come back carrying that same flag. As an
 * OfflineMapListener, it also receives pauseDownload calls like the one OfflineMapCityListFragment
 * makes after a confirmed download, and forwards them to its presenter.
 */
package com.hikvision.park.setting.offlinemap.download;

import androidx.databinding.ViewDataBinding;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hikvision.common.base.RecyclerViewAdapter;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.bean.CityInfo;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.setting.offlinemap.OfflineMapListener;

import java.util.List;

/**
 * 离线地图-下载管理
 */
public class OfflineMapDownloadManagerFragment
        extends BaseMvpFragment<DownloadManagerPresenter> implements OfflineMapListener, DownloadContract
        .DownloadView {
    /**
     * 下载中列表
     */
    private RecyclerView downloadingRecyclerView;
    /**
     * 已下载列表
     */
    private RecyclerView downloadedRecyclerView;
    /**
     * 下载中布局
     */
    private LinearLayout downloadingLayout;
    /**
     * 已下载布局
     */
    private LinearLayout downloadedLayout;
    /**
     * 下载中的标题
     */
    private TextView downloadingTitleTv;

    @Override
    public DownloadManagerPresenter createPresenter() {
        return new DownloadManagerPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offline_map_download_manager, container, false);

        downloadingTitleTv = view.findViewById(R.id.downloading_title_tv);
        downloadingLayout = view.findViewById(R.id.downloading_layout);
        downloadedLayout = view.findViewById(R.id.downloaded_layout);
        downloadingRecyclerView = view.findViewById(R.id.downloading_recycler_view);
        downloadedRecyclerView = view.findViewById(R.id.downloaded_recycler_view);
        return view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void showDownloadLists(List<CityInfo> downloadedList, List<CityInfo> downloadingList) {
        // A null list hides its section without setting an adapter; an empty list sets the adapter
        // but still hides the section.
        if (downloadedList != null) {
            downloadedRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            downloadedRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager
                    .HORIZONTAL, 2, getResources().getColor(R.color.navigation_divider_line_color)));
            // 5 and the layout are handed to RecyclerViewAdapter unchanged. The adapter is built
            // over downloadedList itself, which refreshLists later relies on.
            RecyclerViewAdapter adapter = new RecyclerViewAdapter(downloadedList, R.layout.downloaded_list_item_layout,
                    5);
            downloadedRecyclerView.setAdapter(adapter);
            adapter.setItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(ViewDataBinding binding, int position) {
                    mPresenter.onDownloadedItemClicked(position);
                }

                @Override
                public void onLongItemClick(ViewDataBinding binding, int position) {
                    // Flag 1 marks the downloaded list, matching the flag read by
                    // showDeleteConfirm.
                    mPresenter.onItemLongClicked(1, position);
                }
            });
            if(downloadedList.size() > 0){
                downloadedLayout.setVisibility(View.VISIBLE);
            }else {
                downloadedLayout.setVisibility(View.GONE);
            }
        }
        else{
            downloadedLayout.setVisibility(View.GONE);
        }
        if (downloadingList != null) {
            // For a list of 3 cities the title is formatted with 3; refreshLists later rewrites it
            // from the adapter's count.
            downloadingTitleTv.setText(String.format(getString(R.string.downloading_with_count), downloadingList
                    .size()));
            downloadingRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            downloadingRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager
                    .HORIZONTAL, 2, Color.WHITE));
            RecyclerViewAdapter adapter = new RecyclerViewAdapter(downloadingList, R.layout
                    .downloading_list_item_layout, 6);
            downloadingRecyclerView.setAdapter(adapter);
            adapter.setItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(ViewDataBinding binding, int position) {
                    mPresenter.onDownloadingItemClicked(position);
                }

                @Override
                public void onLongItemClick(ViewDataBinding binding, int position) {
                    // Flag 0 marks the downloading list.
                    mPresenter.onItemLongClicked(0, position);
                }
            });
            if (downloadingList.size() > 0) {
                downloadingLayout.setVisibility(View.VISIBLE);
            } else {
                downloadingLayout.setVisibility(View.GONE);
            }
        }
        else {
            downloadingLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void showDeleteConfirm(final int flag, final int position, String city) {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        //flag == 0:下载中 flag==1:已下载
        int id = flag == 0 ? R.string.downloading_offline_map_delete_confirm : R.string
                .downloaded_offline_map_delete_confirm;

        // Any flag other than 0 picks the downloaded message; the city name fills the chosen
        // format string.
        confirmDialog.setMessage(String.format(getString(id), city));
        confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(boolean isOk) {
                // OK deletes the entry at flag and position. Cancelling a downloading entry
                // re-sends that position to onDownloadingItemClicked, while cancelling a
                // downloaded entry does nothing.
                if (isOk) {
                    mPresenter.deleteOfflineMap(flag, position);
                } else if (flag == 0) {
                    mPresenter.onDownloadingItemClicked(position);
                }
            }
        });
        confirmDialog.show(getChildFragmentManager(), null);

    }

    @Override
    public void showUpdateConfirm(final int position, int type) {
        ConfirmDialog confirmDialog = new ConfirmDialog();

        confirmDialog.setMessage(getString(R.string.confirm_update_offlinemap));
        confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(boolean isOk) {
                // On OK the presenter updates the map at position; cancelling does nothing.
                if (isOk) {
                    mPresenter.updateOfflineMap(position);
                }
            }
        });
        confirmDialog.show(getChildFragmentManager(), null);
    }


    @Override
    public void pauseDownload(int cityId) {
        // Forwards a city id that arrives through OfflineMapListener to this screen's presenter,
        // so mPresenter must already exist when the call comes in.
        mPresenter.pauseDownload(cityId);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, so both lists are rebuilt each time the screen returns.
        mPresenter.refreshDownloadLists();
    }


    /**
     * Needs both adapters to be set already by showDownloadLists, which sets them only for
     * non-null lists; otherwise getAdapter() returns null. Visibility then follows each adapter's
     * current item count.
     */
    @Override
    public void refreshLists() {
        //刷新下载中列表和已下载列表
        downloadedRecyclerView.getAdapter().notifyDataSetChanged();
        if (downloadedRecyclerView.getAdapter().getItemCount() > 0){
            downloadedLayout.setVisibility(View.VISIBLE);
        }
        else{
            downloadedLayout.setVisibility(View.GONE);
        }
        downloadingRecyclerView.getAdapter().notifyDataSetChanged();
        // The title count is only rewritten when the list is non-empty; an empty list hides the
        // whole section, title included.
        if (downloadingRecyclerView.getAdapter().getItemCount() >  0){
            downloadingLayout.setVisibility(View.VISIBLE);
            downloadingTitleTv.setText(String.format(getString(R.string.downloading_with_count),
                    downloadingRecyclerView.getAdapter().getItemCount()));
        }
        else{
            downloadingLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean handleBackPressed() {
        // Returns false, leaving the back press unhandled here.
        return false;
    }
}
