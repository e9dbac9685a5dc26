/*
 * Shared fixtures for the offline map screen tests. newProcess wipes the map engine's static
 * state, host puts a fragment on a screen, idle moves the main looper's clock so timed engine work
 * runs, and connect sets the active network. Tests call newProcess first, then host, then idle
 * between each action and the assertions that follow it.
 */
package com.hikvision.park.setting.offlinemap;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseActivity;

import java.time.Duration;
import java.util.Collection;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the offline map tests share: a new process's offline map engine, the plain host, the
 * passing of time, and the active network.
 */
public final class OfflineMaps {

    private OfflineMaps() {
    }

    /** The engine's state is the process's; each test is a new process. */
    public static void newProcess() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(MKOfflineMap.class, "elements")).clear();
        ((Map<?, ?>) ReflectionHelpers.getStaticField(MKOfflineMap.class, "downloads")).clear();
        ((Collection<?>) ReflectionHelpers.getStaticField(MKOfflineMap.class, "listeners")).clear();
    }

    /** A toolbar and ui_container, as the start command's plain host. */
    public static BaseActivity host(Fragment fragment) {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        host.setContentView(R.layout.activity_common);
        // commitNow attaches the fragment synchronously, so its views exist on return; idle(0)
        // then runs whatever its setup posted to the main looper.
        host.getSupportFragmentManager().beginTransaction().add(R.id.ui_container, fragment).commitNow();
        idle(0);
        return host;
    }

    /**
     * Advances the main looper's clock by whole seconds, running every task due within that span;
     * 0 runs only what is already due.
     */
    public static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** @param type ConnectivityManager.TYPE_WIFI or TYPE_MOBILE */
    public static NetworkInfo connect(Context context, int type) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        return info;
    }
}
