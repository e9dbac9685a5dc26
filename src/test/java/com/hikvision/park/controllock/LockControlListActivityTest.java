/*
 * Checks that LockControlListActivity shows the signed-in account's locks and hands the tapped one
 * to ControlLockActivity. It then checks that an account without locks gets the empty view. The
 * seeded data fixes both the row count and the texts of each row.
 */
package com.hikvision.park.controllock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.HikLock;
import com.hikvision.park.cloud.R;
import com.hikvision.park.testing.Backend;
import com.hikvision.park.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LockControlListActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void listsTheUsersBluetoothAndZigBeeLocksAndOpensTheTappedOne() throws Exception {
        Backend.signIn(context, "13800000002", "abc12345");
        // The activity is built after sign-in, so its first load uses this account.
        LockControlListActivity activity = Robolectric.buildActivity(LockControlListActivity.class).setup().get();
        Backend.settle();

        RecyclerView list = activity.findViewById(R.id.lock_list_recycler_view);
        // The seeded safety lock (type 3) is not one the server lists here.
        assertEquals(2, list.getAdapter().getItemCount());
        // Each row's texts in order: the alias or berth number, the parking lot, and the kind of
        // space.
        assertEquals(Arrays.asList("我的车位", "阳光花园地下车库B1-066", "私有车位"),
                Screens.texts(list.findViewHolderForAdapterPosition(0).itemView));
        assertEquals(Arrays.asList("B2-018", "星河商场停车场", "包期车位"),
                Screens.texts(list.findViewHolderForAdapterPosition(1).itemView));

        // Tapping the second row must start ControlLockActivity with that row's lock, which is the
        // ZigBee one.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ControlLockActivity.class.getName(), next.getComponent().getClassName());
        HikLock lock = (HikLock) next.getBundleExtra("bundle").getSerializable("hik_lock");
        assertEquals("ZB-0001", lock.getLockCode());

        // An account without locks sees the empty view.
        Backend.signIn(context, "13800000001", "123456");
        activity = Robolectric.buildActivity(LockControlListActivity.class).setup().get();
        Backend.settle();
        list = activity.findViewById(R.id.lock_list_recycler_view);
        // With no locks, position 0 holds the empty-state row and that row's only text.
        assertEquals(Arrays.asList("暂无相关车位锁"),
                Screens.texts(list.findViewHolderForAdapterPosition(0).itemView));
    }
}
