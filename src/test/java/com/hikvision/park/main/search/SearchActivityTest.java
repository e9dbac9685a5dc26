/*
 * Tests the park search screen against the stub server. The open helper starts the backend, passes
 * the located city as an optional extra, and builds a fresh activity each time it is called; the
 * history test relies on this to imitate a restart. The tests cover suggestions for the current
 * city and the result returned for a chosen one, and the city list with its letter headers, letter
 * bar and city switch. They also cover search history that outlives a restart until a row's delete
 * button removes it.
 */
package com.hikvision.park.main.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.park.cloud.R;
import com.hikvision.park.common.bean.SearchElement;
import com.hikvision.park.testing.Backend;
import com.hikvision.park.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private Activity open(String locateCity) throws Exception {
        Backend.start(context);
        Intent intent = new Intent(context, SearchActivity.class);
        if (locateCity != null) {
            intent.putExtra("locate_city", locateCity);
        }
        Activity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        Backend.settle();
        return activity;
    }

    /**
     * Scrolls the position into view and idles the looper so a bound holder exists before its view
     * is returned.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void suggestsParksOfTheCityAndReturnsTheChosenOne() throws Exception {
        Activity activity = open("杭州");
        assertEquals("杭州", ((TextView) activity.findViewById(R.id.city_set_tv)).getText().toString());

        ((EditText) activity.findViewById(R.id.search_et)).setText("广场");
        Backend.settle();
        RecyclerView suggestions = activity.findViewById(R.id.suggestion_recycler_view);
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        assertEquals(2, suggestions.getAdapter().getItemCount());
        View second = row(suggestions, 1);
        assertEquals("武林广场地下停车场", Screens.texts(second).get(0));

        second.performClick();
        assertTrue(activity.isFinishing());
        // Choosing a suggestion finishes with RESULT_OK and returns the park as a SearchElement in
        // the search_element extra.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        SearchElement element = (SearchElement) shadowOf(activity).getResultIntent()
                .getSerializableExtra("search_element");
        assertEquals(Long.valueOf(3002), element.getParkId());
        assertEquals("杭州市下城区武林广场1号", element.getAddress());
    }

    @Test
    public void theCityListHasLetterHeadersAndAChosenCityIsSearched() throws Exception {
        // Without a located city the search is in Beijing.
        Activity activity = open(null);
        TextView citySet = activity.findViewById(R.id.city_set_tv);
        assertEquals("北京", citySet.getText().toString());

        citySet.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.city_list_layout).getVisibility());
        RecyclerView cities = activity.findViewById(R.id.city_recycler_view);
        // The 15 items are cities only; the letters are headers from getHeaderId, not rows.
        assertEquals(15, cities.getAdapter().getItemCount());
        CityAdapter adapter = (CityAdapter) cities.getAdapter();
        // B 北京, C 成都 重庆 长沙, G 广州, H 杭州 ...
        assertEquals('C', adapter.getHeaderId(1));

        // The letter bar: touching H scrolls 杭州 to the top.
        shadowOf(Looper.getMainLooper()).idle();
        View track = activity.findViewById(R.id.track_view);
        // The touch lands at 7.5/26 of the track height, the middle of the eighth of 26 equal
        // letter slots. That slot, index 7 counting A as 0, is H.
        track.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1,
                track.getHeight() * 7.5f / 26, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The H group starts at position 5: one B city, three C cities and one G city come before
        // it.
        assertEquals(5, ((LinearLayoutManager) cities.getLayoutManager()).findFirstVisibleItemPosition());

        assertEquals("杭州", Screens.texts(row(cities, 5)).get(0));
        row(cities, 5).performClick();
        Backend.settle();
        assertEquals("杭州", citySet.getText().toString());
        // Choosing a city sets the label, hides the city list, and limits later suggestions to
        // that city.
        assertEquals(View.GONE, activity.findViewById(R.id.city_list_layout).getVisibility());
        ((EditText) activity.findViewById(R.id.search_et)).setText("东站");
        Backend.settle();
        RecyclerView suggestions = activity.findViewById(R.id.suggestion_recycler_view);
        assertEquals("杭州东站停车场", Screens.texts(row(suggestions, 0)).get(0));
    }

    @Test
    public void historyIsKeptAcrossARestartUntilDeleted() throws Exception {
        Activity activity = open("北京");
        ((EditText) activity.findViewById(R.id.search_et)).setText("国贸");
        Backend.settle();
        // Choosing a suggestion is what records it in the search history.
        row(activity.findViewById(R.id.suggestion_recycler_view), 0).performClick();

        activity = open("北京");
        RecyclerView history = activity.findViewById(R.id.search_history_recycler_view);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals("国贸停车场", Screens.texts(row(history, 0)).get(0));

        row(history, 1).findViewById(R.id.delete_tv_btn).performClick();
        // After one delete the adapter keeps a single row, and a fresh open then hides the history
        // list, which shows the deletion was stored.
        assertEquals(1, history.getAdapter().getItemCount());
        activity = open("北京");
        assertEquals(View.GONE, activity.findViewById(R.id.search_history_recycler_view).getVisibility());
    }
}
