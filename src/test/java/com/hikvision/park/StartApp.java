package com.hikvision.park;


import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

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
import java.util.ArrayList;

import app.api.ApiClient;

/**
 * Starts the app under Robolectric (README, "Start"): the manifest's launcher activity, or the
 * activity or fragment named by -Dscreen, with the extras of -Dextras
 * ("name=value,name=int:1,name=long:2,name=bool:true"; "bundle.name=..." goes into the Bundle
 * extra "bundle", "name=nearby:lat;lng" is the list of parks the server finds near the point), against the stand-in backend, signed in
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
        String login = System.getProperty("login", "");
        if (!login.isEmpty()) {
            Backend.signIn(context, login.substring(0, login.indexOf(':')), login.substring(login.indexOf(':') + 1));
        }
        Intent intent = intent(System.getProperty("screen", ""));
        Class<?> screen = Class.forName(intent.getComponent().getClassName());
        Activity activity;
        if (Fragment.class.isAssignableFrom(screen)) {
            AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class, intent).setup().get();
            Fragment fragment = (Fragment) screen.getDeclaredConstructor().newInstance();
            fragment.setArguments(intent.getExtras());
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            activity = host;
        } else {
            activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
        }
        Backend.settle();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + screen.getName());
        for (String text : Screens.texts(root)) {
            System.out.println(text);
        }
        File png = new File("target/screens/" + screen.getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + png.getAbsolutePath());
    }

    private static Intent intent(String screen) throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent intent = screen.isEmpty()
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, screen);
        Bundle extras = new Bundle();
        Bundle bundle = new Bundle();
        for (String extra : System.getProperty("extras", "").split(",")) {
            if (extra.isEmpty()) {
                continue;
            }
            String name = extra.substring(0, extra.indexOf('='));
            String value = extra.substring(extra.indexOf('=') + 1);
            // "bundle.name=value" goes into the Bundle extra "bundle" that some screens read.
            Bundle target = name.startsWith("bundle.") ? bundle : extras;
            name = name.startsWith("bundle.") ? name.substring(7) : name;
            if (value.startsWith("int:")) {
                target.putInt(name, Integer.parseInt(value.substring(4)));
            } else if (value.startsWith("long:")) {
                target.putLong(name, Long.parseLong(value.substring(5)));
            } else if (value.startsWith("bool:")) {
                target.putBoolean(name, Boolean.parseBoolean(value.substring(5)));
            } else if (value.startsWith("nearby:")) {
                // The parks near "lat;lng", as the server's nearby search lists them.
                String[] point = value.substring(7).split(";");
                target.putSerializable(name, new ArrayList<>(Backend.await(ApiClient.getInstanceOf(context)
                        .queryParkingByPlate(point[0], point[1])).getList()));
            } else {
                target.putString(name, value);
            }
        }
        if (!bundle.isEmpty()) {
            extras.putBundle("bundle", bundle);
        }
        return intent.putExtras(extras);
    }
}
