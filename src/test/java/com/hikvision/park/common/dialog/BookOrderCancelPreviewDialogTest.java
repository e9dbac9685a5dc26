/*
 * Shows the booking-cancel preview dialog with fixed times and amounts, then checks the refund
 * line, the deduction line and a countdown. Each button passes its answer, true or false, to the
 * listener and closes the dialog. Left alone, the dialog closes itself when the countdown reaches
 * zero, without calling the listener.
 */
package com.hikvision.park.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.hikvision.park.cloud.R;
import com.hikvision.park.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookOrderCancelPreviewDialogTest {

    /**
     * Collects every answer the listener gets, in order, so a missing or extra call shows.
     */
    private final List<Boolean> results = new ArrayList<>();

    /** A booking of 89 min 30 s: 10 元 deposit back, 3 元 kept. */
    private BookOrderCancelPreviewDialog show(AppCompatActivity host) {
        Bundle args = new Bundle();
        args.putString("start_time", "1765000000000");
        // Times are epoch milliseconds as strings: 1765005370000 - 1765000000000 = 5370000 ms,
        // which is 89 min 30 s.
        args.putString("cancel_time", "1765005370000");
        // Amounts are in cents, so 1000 shows as 10.00 and 300 as 3.00.
        args.putInt("refundable_deposit", 1000);
        args.putInt("deduct_fee", 300);
        BookOrderCancelPreviewDialog dialog = new BookOrderCancelPreviewDialog();
        dialog.setArguments(args);
        dialog.setListener(results::add);
        dialog.show(host.getSupportFragmentManager(), "cancel");
        // Idling runs the pending show so that getView is ready.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void showsRefundAndDeductionAndHandsTheChoiceOn() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BookOrderCancelPreviewDialog dialog = show(host);
        // A part minute counts as a whole one.
        List<String> texts = Screens.texts(dialog.getView());
        assertEquals(Arrays.asList("确认取消预约？将退还押金10.00元", "已预约1小时30分钟，扣除费用3.00元"),
                texts.subList(0, 2));
        // The countdown starts at 30 seconds, and a tick may already have passed by the time it is
        // read.
        assertTrue(texts.get(2).matches("(30|29)秒"));

        dialog.getView().findViewById(R.id.positive_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(true), results);
        // A tap removes the dialog from its manager.
        assertNull(host.getSupportFragmentManager().findFragmentByTag("cancel"));

        show(host).getView().findViewById(R.id.negative_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(true, false), results);
    }

    @Test
    public void countsDownAndClosesItselfAtZero() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BookOrderCancelPreviewDialog dialog = show(host);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        // At 29 seconds the dialog is still added, and one more second reaches zero.
        assertEquals(true, dialog.isAdded());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(host.getSupportFragmentManager().findFragmentByTag("cancel"));
        assertFalse(dialog.isAdded());
        assertEquals(0, results.size());
    }
}
