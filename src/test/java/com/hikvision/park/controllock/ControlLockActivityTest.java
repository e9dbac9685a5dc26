/*
 * Opens ControlLockActivity for one lock from a signed-in account's lock list and drives its
 * raise/lower button and its reconnect link. Results are read back from the state texts and from
 * the drawable resource ids of the status images. Bluetooth locks need the adapter enabled and the
 * lock reachable in the Bluetooth stub. ZigBee locks go through the mobile server, whose per-lock
 * online state the tests switch. The locks and accounts are shared across tests, so a test that
 * moves a lock or takes it offline puts it back before it ends.
 */
package com.hikvision.park.controllock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.api.bean.HikLock;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.dialog.ZigBeeLockStateCheckDialog;
import com.hikvision.park.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiClient;
import stub.ble.BluetoothClient;
import stub.server.MobileServer;

@RunWith(RobolectricTestRunner.class)
public class ControlLockActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by open() and read by the text, image and retry helpers, so open() must run first in
     * every test.
     */
    private ControlLockActivity activity;

    @Test
    public void aBluetoothLockIsRaisedThenLowered() throws Exception {
        // Without an enabled adapter the Bluetooth lock shows offline; the third test relies on
        // leaving this out.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        open("13800000002", "abc12345", "BT-0001");
        assertEquals("我的车位", text(R.id.lock_alias_or_berth_number_tv));
        assertEquals(R.drawable.ic_bt_lock_online, image(R.id.lock_online_state_img));
        assertEquals("车位锁已降下，点击按钮升起", text(R.id.lock_state_tv));

        activity.findViewById(R.id.lock_up_or_down_btn).performClick();
        // The progress dialog is up as soon as the button is clicked. It must be gone after
        // settle, once the lock has answered.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Backend.settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("车位锁已升起，点击按钮降下", text(R.id.lock_state_tv));
        assertEquals(R.drawable.ic_lock_up_state, image(R.id.lock_state_background_img));

        // The same button toggles the lock: a second click lowers it again and restores the
        // starting text.
        activity.findViewById(R.id.lock_up_or_down_btn).performClick();
        Backend.settle();
        assertEquals("车位锁已降下，点击按钮升起", text(R.id.lock_state_tv));
    }

    @Test
    public void aZigBeeLockIsLoweredAndTheCheckSeesItDown() throws Exception {
        // A ZigBee lock needs no Bluetooth adapter; it starts in the raised state.
        open("13800000002", "abc12345", "ZB-0001");
        assertEquals("B2-018", text(R.id.lock_alias_or_berth_number_tv));
        assertEquals(R.drawable.ic_zigbee_lock_online, image(R.id.lock_online_state_img));
        assertEquals("车位锁已升起，点击按钮降下", text(R.id.lock_state_tv));

        activity.findViewById(R.id.lock_up_or_down_btn).performClick();
        Backend.settle();
        // The server moves the lock a moment after accepting the command; the check waits for it.
        Dialog check = ShadowDialog.getLatestDialog();
        // After the command, the latest dialog is the state-check dialog rather than the progress
        // dialog. It has already closed, having seen the lock reach the lowered position.
        assertTrue(check instanceof ZigBeeLockStateCheckDialog);
        assertFalse(check.isShowing());
        assertEquals("车位锁已降下，点击按钮升起", text(R.id.lock_state_tv));
        // Puts the shared account's lock back up.
        Backend.await(ApiClient.getInstanceOf(context).controlZigbeeLock(101L, "B2-018", 1));
    }

    @Test
    public void withBluetoothOffTheLockShowsOfflineAndRetryAsksToSwitchItOn() throws Exception {
        open("13800000002", "abc12345", "BT-0001");
        // The Bluetooth lock shows the offline icon and the connect-timeout hint because the
        // adapter was never enabled.
        assertEquals(R.drawable.ic_bt_lock_offline, image(R.id.lock_online_state_img));
        assertEquals("连接车位锁超时，重新连接", text(R.id.connect_state_hint_tv));

        retry();
        // With the adapter still off, the retry link stops at a toast asking for Bluetooth to be
        // turned on.
        assertEquals("请先打开手机蓝牙", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnreachableBluetoothLockTimesOutAndConnectsOnRetry() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Marking BT-0002 unreachable in the Bluetooth stub makes the first connection attempt
        // time out.
        BluetoothClient.setReachable("BT-0002", false);
        open("13800000003", "888888", "BT-0002");
        assertEquals(R.drawable.ic_lock_connect_fail, image(R.id.connect_state_img));
        assertEquals("连接车位锁超时，重新连接", text(R.id.connect_state_hint_tv));

        // Once the lock is reachable again, one retry connects and shows the real lock state.
        BluetoothClient.setReachable("BT-0002", true);
        retry();
        assertEquals(R.drawable.ic_bt_lock_online, image(R.id.lock_online_state_img));
        assertEquals("车位锁已降下，点击按钮升起", text(R.id.lock_state_tv));
    }

    @Test
    public void aZigBeeLockThatWentOfflineRefusesTheCommand() throws Exception {
        // The returned server handle is what lets the test flip a ZigBee lock's online state.
        MobileServer server = Backend.start(context);
        // Sets the lock online explicitly so that the test does not depend on what earlier tests
        // left behind.
        server.setZigbeeOnline(102, "A-101", true);
        open("13800000003", "888888", "ZB-0003");
        assertEquals("车位锁已升起，点击按钮降下", text(R.id.lock_state_tv));

        // Going offline only after the screen has opened makes the command itself fail, instead of
        // the initial load.
        server.setZigbeeOnline(102, "A-101", false);
        activity.findViewById(R.id.lock_up_or_down_btn).performClick();
        Backend.settle();
        // The dialog closes on failure too. The screen then switches to the offline icon and the
        // connect-failure hint.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(R.drawable.ic_zigbee_lock_offline, image(R.id.lock_online_state_img));
        assertEquals("车位锁连接失败，重新连接", text(R.id.connect_state_hint_tv));

        // Reconnecting finds it still offline.
        retry();
        assertEquals(R.drawable.ic_lock_connect_fail, image(R.id.connect_state_img));
        // Puts the lock back online for the other tests that share the server.
        server.setZigbeeOnline(102, "A-101", true);
    }

    @Test
    public void theStateCheckGivesUpWhenTheLockDoesNotMove() throws Exception {
        // A car stands over this lock, so the raise it accepts never happens.
        open("13800000003", "888888", "ZB-0002");
        assertEquals("车位锁已降下，点击按钮升起", text(R.id.lock_state_tv));

        activity.findViewById(R.id.lock_up_or_down_btn).performClick();
        Backend.settle();
        // The lock accepted the command, so the state check ran. The check closed when the lock
        // never moved, and the hint changed to the not-in-position text.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ZigBeeLockStateCheckDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("车位锁未到位，重新连接", text(R.id.connect_state_hint_tv));
    }

    /**
     * Signs in, fetches the account's locks and keeps the one whose lock code matches; if several
     * match, the last one wins. If none matches, null is put in the bundle.
     */
    private void open(String phone, String password, String lockCode) throws Exception {
        Backend.signIn(context, phone, password);
        HikLock lock = null;
        for (HikLock each : Backend.await(ApiClient.getInstanceOf(context).getUserLockList("0")).getList()) {
            if (each.getLockCode().equals(lockCode)) {
                lock = each;
            }
        }
        Bundle bundle = new Bundle();
        // ControlLockActivity expects the lock as a Serializable under "hik_lock", inside a Bundle
        // stored under "bundle"; the list screens' tests check the same keys.
        bundle.putSerializable("hik_lock", lock);
        Intent intent = new Intent(context, ControlLockActivity.class).putExtra("bundle", bundle);
        // setup() takes the activity through create, start and resume, so the first load is under
        // way before settle.
        activity = Robolectric.buildActivity(ControlLockActivity.class, intent).setup().get();
        Backend.settle();
    }

    /** Taps the link part of the connection hint. */
    private void retry() throws InterruptedException {
        TextView hint = activity.findViewById(R.id.connect_state_hint_tv);
        Spanned text = (Spanned) hint.getText();
        // Clicks the first ClickableSpan in the hint. If the hint has no link at that moment, the
        // array is empty and this throws.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(hint);
        Backend.settle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int image(int id) {
        // Robolectric records which resource a drawable was loaded from, so the image can be
        // compared to an R.drawable id.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
