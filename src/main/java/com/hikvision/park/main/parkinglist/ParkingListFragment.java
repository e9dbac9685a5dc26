/*
 * Shows a list of parking lots handed in through fragment arguments, lets the user re-sort it and
 * opens a lot's detail. onCreate gives the "parking_info_list" argument to the presenter, and
 * showParkingList and refreshList are the contract's view calls that draw and redraw it. Two tabs
 * choose the sort order through TabSelectedListener. Tapping a row calls showParkingDetail, which
 * swaps this fragment in R.id.ui_container for a ParkingDetailFragment kept on the back stack.
 * Each listener is a static nested class holding the fragment and casting its inherited presenter
 * field to ParkingListPresenter.
 */
package com.hikvision.park.main.parkinglist;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cloud.api.bean.ParkingInfo;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.base.MvpPresenter;
import com.hikvision.park.detail.ParkingDetailFragment;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.List;

public class ParkingListFragment extends BaseMvpFragment implements ParkingListContract.ParkingListView {

    private RecyclerView recyclerView;

    @Override
    public MvpPresenter createPresenter() {
        return providePresenter();
    }

    /**
     * Returns the concrete ParkingListPresenter, where createPresenter exposes it only as
     * MvpPresenter; it is built with the host activity.
     */
    public ParkingListPresenter providePresenter() {
        return new ParkingListPresenter(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and casts the inherited presenter field, so that field must be
        // set by then. getArguments() must be non-null, as ParkingListActivity ensures; the
        // unchecked cast yields null when the activity got no list.
        List<ParkingInfo> parkingInfoList =
                (List<ParkingInfo>) getArguments().getSerializable("parking_info_list");
        ((ParkingListPresenter) presenter).setParkingInfoList(parkingInfoList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parking_list, container, false);
        TabLayout tabLayout = view.findViewById(R.id.tabs);
        // Tab order matters: position 0 is distance and position 1 is free spaces, matching the
        // check in TabSelectedListener.onTabSelected.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.distance));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.left_parking_space_num));
        // Adding the first tab to an empty TabLayout selects it; since the listener is attached
        // only after both tabs exist, that initial selection triggers no sort.
        tabLayout.addOnTabSelectedListener(new TabSelectedListener(this));
        recyclerView = view.findViewById(R.id.parking_list_recycler_view);
        return view;
    }

    @Override
    public void onResume() {
        // Sets the title on every resume, including when the user comes back from the detail
        // screen through the back stack.
        setTitle(getString(R.string.parking_list));
        super.onResume();
    }

    @Override
    public void showParkingList(List<ParkingInfo> parkingInfoList) {
        // Layout manager, divider and adapter are set up here rather than in onCreateView, so the
        // list appears only once this is called.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 0,
                getResources().getColor(R.color.navigation_divider_line_color)));
        CommonAdapter adapter = new ParkingListAdapter(this, getActivity(),
                R.layout.parking_list_item_layout, parkingInfoList);
        adapter.setOnItemClickListener(new ParkingItemClickListener(this));
        // EmptyWrapper shows the empty view with the "no nearby parks" text when the list has no
        // rows, instead of a blank list.
        EmptyWrapper emptyWrapper = new EmptyWrapper(adapter);
        // Set empty view
        View emptyView = LayoutInflater.from(getActivity())
                .inflate(R.layout.empty_view, recyclerView, false);
        ((TextView) emptyView.findViewById(R.id.empty_tip_tv)).setText(R.string.no_nearby_parks);
        emptyWrapper.setEmptyView(emptyView);
        // The RecyclerView holds the wrapper, so refreshList notifies the wrapper and not
        // ParkingListAdapter directly.
        recyclerView.setAdapter(emptyWrapper);
    }

    @Override
    public void refreshList() {
        // No new data is passed, so only changes made to the same list object given to the adapter
        // in showParkingList appear. It throws NullPointerException if showParkingList has not set
        // an adapter yet.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showParkingDetail(Integer parkId) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        ParkingDetailFragment parkingDetailFragment = new ParkingDetailFragment();
        Bundle bundle = new Bundle();
        // parkId is unboxed here; a null id throws NullPointerException.
        bundle.putInt("park_id", parkId);
        parkingDetailFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace plus addToBackStack means Back pops the detail fragment and restores this list
        // in the same container.
        fragmentTransaction.replace(R.id.ui_container, parkingDetailFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void showLoading() {
        showLoadingDialog("", true);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showServerError() {
        ToastUtils.showShortToast(getActivity(), R.string.server_or_network_error, false);
    }

    @Override
    public void showNetworkError() {
        ToastUtils.showShortToast(getActivity(), R.string.network_not_connected, false);
    }

    @Override
    public void showToast(String content) {
        ToastUtils.showShortToast(getActivity(), content, false);
    }

    /**
     * Tab 0 sorts by distance, tab 1 by free spaces.
     */
    static class TabSelectedListener implements TabLayout.OnTabSelectedListener {
        /**
         * Held explicitly because the class is static and has no implicit link to the fragment.
         */
        private final ParkingListFragment fragment;

        TabSelectedListener(ParkingListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Any position other than 0 falls to the free-space sort; a third tab at position 2
            // would also sort by free spaces. Reselecting the current tab triggers no sort.
            if (tab.getPosition() == 0) {
                ((ParkingListPresenter) fragment.presenter).sortByDistance();
            } else {
                ((ParkingListPresenter) fragment.presenter).sortByLeftSpaces();
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    }

    /**
     * A row shows the detail of its park.
     */
    static class ParkingItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {
        private final ParkingListFragment fragment;

        ParkingItemClickListener(ParkingListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            // Reads the lot from the row view's tag rather than from position, so each item view
            // must carry its ParkingInfo as its tag; without one the cast yields null and
            // getParkId throws.
            fragment.showParkingDetail(((ParkingInfo) view.getTag()).getParkId().intValue());
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            return false;
        }
    }
}
