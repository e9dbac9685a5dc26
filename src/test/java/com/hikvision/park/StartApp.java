/*
 * Runs as a JUnit test. It starts the backend, optionally switches on Bluetooth and signs in, and
 * builds the intent from system properties. It then launches either the activity that intent names
 * or, for a fragment class, a plain host activity that adds the fragment. Once the backend has
 * settled, it prints the visible texts of the decor view and draws that view into a bitmap saved
 * as a PNG named after the screen class.
 */
package com.hikvision.park;


import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.testing.Backend;
import com.hikvision.park.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;

import app.api.ApiClient;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric (README, "Start"): the manifest's launcher activity, or the
 * activity or fragment named by -Dscreen, with the extras of -Dextras
 * ("name=value,name=int:1,name=long:2,name=bool:true,name=json:a.Bean:{...},name=nearby:lat;lng"; "outer.name=..." puts
 * the value in the Bundle extra "outer"; -Dbluetooth=on
 * switches Bluetooth on), against the stand-in backend, signed in
 * first when -Dlogin=phone:password names a seeded account. Prints the screen's visible texts and
 * writes a PNG of it to target/screens/. Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Backend.start(context);
        // Only the exact value "on" enables Bluetooth; anything else leaves the default.
        if ("on".equals(System.getProperty("bluetooth"))) {
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        }
        String login = System.getProperty("login", "");
        if (!login.isEmpty()) {
            // Split at the first colon, so the password itself may contain colons.
            Backend.signIn(context, login.substring(0, login.indexOf(':')), login.substring(login.indexOf(':') + 1));
        }
        Intent intent = intent(System.getProperty("screen", ""));
        // With no -Dscreen, the launch intent's component names the manifest's launcher activity.
        Class<?> screen = Class.forName(intent.getComponent().getClassName());
        Activity activity;
        // A fragment cannot run alone, so it receives the intent's extras as arguments and is
        // added into a host.
        if (Fragment.class.isAssignableFrom(screen)) {
            // The plain host: a toolbar and ui_container, where a fragment may put the next one.
            AppCompatActivity host = Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
            host.setContentView(R.layout.activity_common);
            Fragment fragment = (Fragment) screen.getDeclaredConstructor().newInstance();
            fragment.setArguments(intent.getExtras());
            // commitNow adds the fragment synchronously, so its view exists before the texts are
            // read.
            host.getSupportFragmentManager().beginTransaction().add(R.id.ui_container, fragment).commitNow();
            activity = host;
        } else {
            activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
        }
        // Called once the screen is built and before anything is read from it.
        Backend.settle();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + screen.getName());
        for (String text : Screens.texts(root)) {
            System.out.println(text);
        }
        // The path is relative to the working directory, and each run for the same screen
        // overwrites the file.
        File png = new File("target/screens/" + screen.getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        // The bitmap takes the laid-out size of the decor view.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + png.getAbsolutePath());
    }

    private static Intent intent(String screen) throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // An empty screen name falls back to the package's launch intent.
        Intent intent = screen.isEmpty()
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, screen);
        // Splits on commas that are not followed by a closing brace before any opening brace, so
        // commas inside a JSON value stay in place. For a=1,b=json:x.B:{"p":1,"q":2}, the first
        // comma splits and the comma inside the braces does not.
        for (String extra : System.getProperty("extras", "").split(",(?![^{]*})")) {
            // Empty entries, from an empty property or a trailing comma, are skipped.
            if (extra.isEmpty()) {
                continue;
            }
            // Split at the first '=', so the value itself may contain '='.
            String name = extra.substring(0, extra.indexOf('='));
            String value = extra.substring(extra.indexOf('=') + 1);
            // "outer.name=value" puts name into the Bundle extra "outer".
            int dot = name.indexOf('.');
            // A nested name reuses the Bundle already stored under its outer name, so several
            // outer.x entries gather into one Bundle.
            Bundle extras = dot < 0 ? new Bundle() : intent.getBundleExtra(name.substring(0, dot));
            extras = extras == null ? new Bundle() : extras;
            // With no dot, dot is -1 and the key is the whole name; with dots, only the first one
            // splits.
            String key = name.substring(dot + 1);
            if (value.startsWith("int:")) {
                extras.putInt(key, Integer.parseInt(value.substring(4)));
            } else if (value.startsWith("long:")) {
                extras.putLong(key, Long.parseLong(value.substring(5)));
            } else if (value.startsWith("bool:")) {
                extras.putBoolean(key, Boolean.parseBoolean(value.substring(5)));
            } else if (value.startsWith("nearby:")) {
                // nearby:<lat>;<lng>, the parks the server's nearby search finds around the point.
                String[] point = value.substring(7).split(";");
                // Sends a real nearby search for the point, with latitude before the semicolon,
                // and stores the results as an ArrayList so they can be put as a Serializable.
                extras.putSerializable(key, new ArrayList<>(Backend.await(ApiClient.getInstanceOf(context)
                        .mapNearbySearch(point[0], point[1])).getList()));
            } else if (value.startsWith("json:")) {
                // json:<class>:<flat JSON object>, a Serializable bean.
                String type = value.substring(5, value.indexOf(':', 5));
                // For json:a.Bean:{...}, the type is a.Bean and the JSON starts at 6 + 6 = 12,
                // past the five-character prefix, the type and its colon.
                Serializable bean = (Serializable) new Gson().fromJson(value.substring(6 + type.length()), Class.forName(type));
                extras.putSerializable(key, bean);
            } else {
                // Any value without a known prefix is kept as a String.
                extras.putString(key, value);
            }
            if (dot < 0) {
                // putExtras merges the one-entry Bundle into the intent's extras.
                intent.putExtras(extras);
            } else {
                // The outer Bundle is stored again so that a newly created one gets attached.
                intent.putExtra(name.substring(0, dot), extras);
            }
        }
        return intent;
    }
}
