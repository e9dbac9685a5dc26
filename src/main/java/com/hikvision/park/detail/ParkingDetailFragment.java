/*
 * Shows one park's details. loadData hands the park id from the arguments to the presenter, and
 * the presenter's result comes back through showParkingDetail. That callback writes the result
 * into five text views of the inflated layout. The root is kept from onCreateView so the callback
 * can find those views, so it needs the view to exist first.
 */
package com.hikvision.park.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cloud.api.bean.ParkingInfo;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseMvpFragment;

/**
 * One park as the server describes it: name, address, free spaces, opening hours and charges.
 * Reads the int argument "park_id".
 */
public class ParkingDetailFragment extends BaseMvpFragment<ParkingDetailPresenter> implements ParkingDetailView {

    /**
     * Set in onCreateView; showParkingDetail finds its text views through it.
     */
    private View root;

    @Override
    public ParkingDetailPresenter createPresenter() {
        return new ParkingDetailPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_parking_detail, container, false);
        return root;
    }

    @Override
    public boolean loadData() {
        // Bundle.getInt gives 0 when the key is absent.
        presenter.loadParkingDetail(getArguments().getInt("park_id"));
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first.
        setTitle(getString(R.string.parking_detail));
    }

    /**
     * Each view is looked up on every call; the free-space line is formatted with left and then
     * total, for example 12 and 50 in that order into left_parking_space_format.
     */
    @Override
    public void showParkingDetail(ParkingInfo parkingInfo) {
        ((TextView) root.findViewById(R.id.parking_name_tv)).setText(parkingInfo.getParkingName());
        ((TextView) root.findViewById(R.id.parking_addr_tv)).setText(parkingInfo.getParkingAddr());
        ((TextView) root.findViewById(R.id.left_space_tv)).setText(getString(R.string.left_parking_space_format,
                parkingInfo.getLeftParkingSpaceNum(), parkingInfo.getTotalParkingSpaceNum()));
        ((TextView) root.findViewById(R.id.business_time_tv)).setText(getString(R.string.business_time_format,
                parkingInfo.getBusinessTime()));
        ((TextView) root.findViewById(R.id.charging_rule_tv)).setText(getString(R.string.charging_rule_format,
                parkingInfo.getChargingRule()));
    }
}
