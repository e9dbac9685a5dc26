/*
 * Binds each ParkingInfo into a row of the given layout. Distance and free-of-total spaces are
 * formatted through the fragment's string resources. The park is stored as the row view's tag, so
 * code holding the view can read the park back without the position.
 */
package com.hikvision.park.main.parkinglist;

import android.content.Context;

import com.cloud.api.bean.ParkingInfo;
import com.hikvision.park.cloud.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * One row per park: name, address, distance and free spaces. The row keeps its park as tag.
 */
public class ParkingListAdapter extends CommonAdapter<ParkingInfo> {

    private final ParkingListFragment fragment;

    public ParkingListAdapter(ParkingListFragment fragment, Context context, int layoutId,
                              List<ParkingInfo> parkingInfoList) {
        super(context, layoutId, parkingInfoList);
        this.fragment = fragment;
    }

    @Override
    protected void convert(ViewHolder holder, ParkingInfo parkingInfo, int position) {
        holder.getConvertView().setTag(parkingInfo);
        holder.setText(R.id.parking_name_tv, parkingInfo.getParkingName());
        holder.setText(R.id.parking_addr_tv, parkingInfo.getParkingAddr());
        // distance_format receives getDistance as is; left_parking_space_format takes free then
        // total, e.g. 12 and 80 in that order.
        holder.setText(R.id.distance_tv, fragment.getString(R.string.distance_format, parkingInfo.getDistance()));
        holder.setText(R.id.left_space_tv, fragment.getString(R.string.left_parking_space_format,
                parkingInfo.getLeftParkingSpaceNum(), parkingInfo.getTotalParkingSpaceNum()));
    }
}
