/*
 * Both row and tap first let the main looper run 50 ms so that a changed RecyclerView gets its
 * layout pass. Without that pass, findViewHolderForAdapterPosition returns null for the new rows
 * and the next call throws. Rows off screen also have no holder, which is why the list tests run
 * on a tall screen.
 */
package com.hikvision.park.admininvoice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.park.testing.Backend;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * What the invoice tests do on the screens: start one with the nested "bundle" extra, read and tap
 * list rows.
 */
public final class InvoiceScreens {

    private InvoiceScreens() {
    }

    /**
     * Puts one int in the nested bundle; a screen that needs more extras needs its own Intent.
     */
    public static Intent withBundle(Class<?> screen, String key, int value) {
        Bundle bundle = new Bundle();
        bundle.putInt(key, value);
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("bundle", bundle);
    }

    public static TextView row(Activity activity, int listId, int position, int viewId) {
        // A changed list is laid out again on the next frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        RecyclerView list = activity.findViewById(listId);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    /**
     * Unlike row, this ends with Backend.settle, so whatever the tap started can be asserted
     * straight after.
     */
    public static void tap(Activity activity, int listId, int position) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        RecyclerView list = activity.findViewById(listId);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Backend.settle();
    }
}
