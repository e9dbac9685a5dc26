/*
 * Lets tests talk to an in-process MobileServer through the app's ApiClient and SessionCache.
 * start launches the server once per JVM, installs an RxJava schedule hook that counts tasks in
 * flight, resets the app singletons and points them at the server. signIn logs in and stores the
 * session. await and settle wait on that counter while pumping the main looper, so that answers
 * posted back to it are delivered.
 */
package com.hikvision.park.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.cloud.api.bean.LoginInfo;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.util.ReflectionHelpers;

import app.api.ApiClient;
import app.api.SessionCache;
import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import stub.server.MobileServer;

/**
 * Runs the stand-in backend in this process and signs in through the app's own ApiClient and
 * SessionCache, as the login screen does.
 */
public final class Backend {

    /**
     * Made once and kept across tests; the null check on it in start also decides whether the
     * scheduler hook is installed, so the hook is installed only once.
     */
    private static MobileServer server;
    /** Tasks scheduled on RxJava's schedulers (requests, and their answers to the main thread). */
    private static final AtomicInteger scheduled = new AtomicInteger();

    private Backend() {
    }

    /**
     * Starts the server once per run and points the app's server setting at it. Each test is a new
     * process to the app, so the session and the ApiClient (which keeps the address it was built
     * with) that a previous test made are forgotten.
     */
    public static MobileServer start(Context context) {
        if (server == null) {
            server = MobileServer.start();
            // Every task scheduled on an RxJava scheduler is wrapped: the count goes up when the
            // task is scheduled and down when it finishes, in finally so that a task that throws
            // still lowers the count.
            RxJavaPlugins.setScheduleHandler(task -> {
                scheduled.incrementAndGet();
                return () -> {
                    try {
                        task.run();
                    } finally {
                        scheduled.decrementAndGet();
                    }
                };
            });
        }
        // Cleared by reflection so that getInstance builds new instances, which pick up the URLs
        // set just below.
        ReflectionHelpers.setStaticField(SessionCache.class, "instance", null);
        ReflectionHelpers.setStaticField(ApiClient.class, "instance", null);
        SessionCache.getInstance(context).setDebugMspUrl(server.getBaseUrl());
        SessionCache.getInstance(context).setDebugUpdateUrl(server.getUpdateUrl());
        return server;
    }

    /** Sets whether the server lets a plate open withholding of deductionType, and what it says when not. */
    public static void openSupport(MobileServer server, int deductionType, int isSupportOpen, String openExplain) {
        Object type = ((java.util.Map<?, ?>) ReflectionHelpers.getField(server, "deductionTypes")).get(deductionType);
        ReflectionHelpers.setField(type, "isSupportOpen", isSupportOpen);
        ReflectionHelpers.setField(type, "openExplain", openExplain);
    }

    public static LoginInfo signIn(Context context, String phone, String password) throws Exception {
        start(context);
        // The password is sent as a lowercase hex MD5. BigInteger drops leading zeros, so %032x
        // pads back to 32 digits; for example, a digest beginning with byte 0x0f would otherwise
        // print only 31.
        String md5 = String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8))));
        LoginInfo loginInfo = await(ApiClient.getInstanceOf(context)
                .loginByPassword(phone, md5, 1, null, 1, "robolectric", "Robolectric"));
        SessionCache.getInstance(context).saveLoginInfo(loginInfo);
        return loginInfo;
    }

    /**
     * Runs the main looper until every request has been answered and its answer shown: answers
     * come from background threads and reach the screen through the main looper.
     */
    public static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        // Polls every 10 ms for at most 1000 rounds, about ten seconds, then returns even if tasks
        // remain; each round idles the main looper so that answers posted there run and may
        // schedule more work.
        for (int i = 0; i < 1000 && scheduled.get() > 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Waits for the first value, which ApiClient delivers on the main looper.
     */
    public static <T> T await(Observable<T> request) throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        // The first value and an error land in the same slot; if nothing arrives before settle
        // returns, null is returned.
        request.subscribe(result::set, result::set);
        settle();
        // An Exception passed to onError is rethrown to the test.
        if (result.get() instanceof Exception) {
            throw (Exception) result.get();
        }
        @SuppressWarnings("unchecked") T value = (T) result.get();
        return value;
    }
}
