/*
 * Drives the merchant coupon screens in Robolectric tests. start signs in through Backend, builds
 * an activity and runs it through setup(), then settles backend work, so a test can assert as soon
 * as it returns. click and pick act on the screen and settle the same way. until polls for results
 * produced off the main looper. row scrolls a list so that a row's holder exists before its texts
 * are read. All of these share the Robolectric application, the main looper and the latest dialog.
 */
package com.hikvision.park.merchant.coupon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.hikvision.park.cloud.R;
import com.hikvision.park.testing.Backend;
import com.hikvision.park.testing.Screens;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the merchant screens signed in as the seeded merchant, and reads and works them as a
 * person would.
 */
public final class Merchant {

    private Merchant() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) throws Exception {
        // Signing in before setup() means the screen already has a session while it runs through
        // its lifecycle.
        Backend.signIn(context(), "13800000001", "123456");
        // setClass overwrites any component, so callers may pass a bare Intent.
        T activity = Robolectric.buildActivity(screen, intent.setClass(context(), screen)).setup().get();
        Backend.settle();
        return activity;
    }

    /** An intent with the "bundle" extra the merchant screens read. */
    public static Intent bundle(Object... namesAndValues) {
        Bundle bundle = new Bundle();
        // Arguments are read as name/value pairs. For example, bundle("batch_id", 1026,
        // "coupon_name", "x") stores an int and a string. An odd count throws
        // ArrayIndexOutOfBoundsException at i + 1.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            Object value = namesAndValues[i + 1];
            // Only an Integer is stored as an int. Any other value is cast to String, so a Long or
            // a Boolean throws ClassCastException.
            if (value instanceof Integer) {
                bundle.putInt((String) namesAndValues[i], (Integer) value);
            } else {
                bundle.putString((String) namesAndValues[i], (String) value);
            }
        }
        return new Intent().putExtra("bundle", bundle);
    }

    public static void click(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        Backend.settle();
    }

    /** Waits for work done on other threads than RxJava's (the QR encoder) to reach the screen. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 500 times with 10 ms between tries, about 5 s in all, and idles the main
        // looper each round so that posted results land. If the condition never holds it returns
        // quietly, and the caller's next assertion is what fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Sets the wheels of the shown picker (from the first) and taps its confirm button. */
    public static void pick(int... values) throws InterruptedException {
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new java.util.ArrayList<>();
        // Wheels are collected depth-first in view order, so values[0] sets the first wheel found.
        // More values than wheels throws IndexOutOfBoundsException; fewer values leave the
        // remaining wheels unchanged.
        collectWheels(picker.getWindow().getDecorView(), wheels);
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        picker.findViewById(R.id.confirm_btn).performClick();
        Backend.settle();
    }

    private static void collectWheels(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWheels(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    /** The texts of a list's row at an adapter position, scrolled into view first. */
    public static List<String> row(androidx.recyclerview.widget.RecyclerView list, int position) {
        // The scroll and the idle make the list lay out the row. Without them,
        // findViewHolderForAdapterPosition returns null for a row that is off screen, and the next
        // line throws.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return Screens.texts(list.findViewHolderForAdapterPosition(position).itemView);
    }
}
