// Stand-in for JiGuang's JShare SDK (cn.jiguang.share, not served here): sign-in through another
// platform's app. As on a phone without that app (WeChat), authorizing fails.
package cn.jiguang.share.android.api;

import android.os.Handler;
import android.os.Looper;

public class JShareInterface {

    /** JShare's error code for a platform whose app is not installed. */
    public static final int ERROR_APP_NOT_INSTALLED = 40009;

    /**
     * Answers once, on the main thread: the platform's app is not here to authorize with.
     */
    public static void authorize(String platformName, AuthListener listener) {
        final Platform platform = new Platform();
        // Always answers with this error, even where WeChat is installed, unlike JShare, which
        // opens the platform's app to authorize.
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(platform, Platform.ACTION_AUTHORIZING,
                ERROR_APP_NOT_INSTALLED, new IllegalStateException(platformName + " is not installed")));
    }
}
