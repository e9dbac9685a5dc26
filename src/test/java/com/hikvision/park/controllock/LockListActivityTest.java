/*
 * Checks LockListActivity against the seeded locks of a second account: how many rows it shows,
 * the texts of the first and last rows, and that tapping a row opens ControlLockActivity with that
 * lock in the same bundle layout. A second test clears one row's business type and rebinds it, to
 * show that the row still renders.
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
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LockListActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theOlderListShowsTheSameLocksAndOpensTheTappedOne() throws Exception {
        Backend.signIn(context, "13800000003", "888888");
        LockListActivity activity = Robolectric.buildActivity(LockListActivity.class).setup().get();
        Backend.settle();

        RecyclerView list = activity.findViewById(R.id.lock_list_recycler_view);
        // This account has three locks, and all of them are listed.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("公司车位", "科技园停车场A-012", "预约车位"),
                Screens.texts(list.findViewHolderForAdapterPosition(0).itemView));
        assertEquals(Arrays.asList("A-101", "滨江花园停车场", "私有车位"),
                Screens.texts(list.findViewHolderForAdapterPosition(2).itemView));

        // Row 0 holds the Bluetooth lock BT-0002, so that is the lock passed on.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ControlLockActivity.class.getName(), next.getComponent().getClassName());
        HikLock lock = (HikLock) next.getBundleExtra("bundle").getSerializable("hik_lock");
        assertEquals("BT-0002", lock.getLockCode());
    }

    @Test
    public void aZigbeeLockWithoutBusinessTypeStillShows() throws Exception {
        Backend.signIn(context, "13800000003", "888888");
        LockListActivity activity = Robolectric.buildActivity(LockListActivity.class).setup().get();
        Backend.settle();
        RecyclerView list = activity.findViewById(R.id.lock_list_recycler_view);
        // The item view's tag is taken to be the row's lock object. Its busiType field is set to
        // null by reflection because no seeded lock lacks it.
        ReflectionHelpers.setField(list.findViewHolderForAdapterPosition(2).itemView.getTag(), "busiType", null);
        // Rebinding the row makes the adapter redraw it from the altered object.
        list.getAdapter().notifyItemChanged(2);
        Backend.settle();
        // Only the first two texts are compared, because the business-type text is the part that
        // changed.
        assertEquals(Arrays.asList("A-101", "滨江花园停车场"),
                Screens.texts(list.findViewHolderForAdapterPosition(2).itemView).subList(0, 2));
    }
}
