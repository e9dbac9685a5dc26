/*
 * Feeds the parking list screen real search results from the stub server, with their free-space
 * counts overwritten. The test checks that the screen fetches fresh counts and sorts the parks by
 * distance or by free spaces depending on the selected tab. Tapping a row swaps a detail fragment
 * into the container and changes the title. The names helper reads every row's first text,
 * scrolling each position into view so its holder is bound.
 */
package com.hikvision.park.main.parkinglist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.ParkingInfo;
import com.google.android.material.tabs.TabLayout;
import com.hikvision.park.cloud.R;
import com.hikvision.park.testing.Backend;
import com.hikvision.park.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.api.ApiClient;

@RunWith(RobolectricTestRunner.class)
public class ParkingListActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Without scrolling to each position and idling, rows off screen have no view holder and the
     * lookup would return null.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            names.add(Screens.texts(list.findViewHolderForAdapterPosition(i).itemView).get(0));
        }
        return names;
    }

    @Test
    public void sortsByDistanceOrFreeSpacesAndShowsAParksDetail() throws Exception {
        Backend.start(context);
        // The parks the server finds near Tiananmen, with stale free spaces that the list renews.
        ArrayList<ParkingInfo> parks = new ArrayList<>(Backend.await(ApiClient.getInstanceOf(context)
                .mapNearbySearch("39.9087", "116.3975")).getList());
        for (ParkingInfo park : parks) {
            // Every count is set to 999 so that the 35/400 checked below can only come from the
            // screen fetching the counts again.
            park.setLeftParkingSpaceNum(999);
        }
        Intent intent = new Intent(context, ParkingListActivity.class).putExtra("parking_info_list", parks);
        ParkingListActivity activity = Robolectric.buildActivity(ParkingListActivity.class, intent).setup().get();
        Backend.settle();

        RecyclerView list = activity.findViewById(R.id.parking_list_recycler_view);
        // The first tab orders by distance; the second, checked below, orders by free spaces.
        assertEquals(Arrays.asList("王府井停车场", "西单停车场", "国贸停车场"), names(list));
        assertEquals("剩余车位 35/400",
                ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.left_space_tv))
                        .getText().toString());

        TabLayout tabs = activity.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        Backend.settle();
        assertEquals(Arrays.asList("国贸停车场", "王府井停车场", "西单停车场"), names(list));
        // No settle is needed when switching back, because the list reorders rows it already
        // holds.
        tabs.getTabAt(0).select();
        assertEquals(Arrays.asList("王府井停车场", "西单停车场", "国贸停车场"), names(list));

        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The row tap shows the detail fragment in ui_container and retitles the screen; the
        // fragment's texts are read in layout order.
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Backend.settle();
        View detail = activity.getSupportFragmentManager().findFragmentById(R.id.ui_container).getView();
        assertEquals(Arrays.asList("王府井停车场", "北京市东城区王府井大街88号", "剩余车位 35/400",
                "营业时间：00:00-24:00", "收费标准：每小时10元"), Screens.texts(detail));
        assertEquals("停车场详情", ((TextView) activity.findViewById(R.id.title)).getText().toString());
    }
}
