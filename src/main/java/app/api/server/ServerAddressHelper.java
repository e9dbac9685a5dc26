/*
 * Picks a server address for each call: every method reads a debug override from SessionCache and
 * falls back to a fixed address when the override is null or empty, since TextUtils.isEmpty treats
 * both alike. Backend and page lookups share the debug MSP address, while the update check has its
 * own override.
 */
package app.api.server;

import android.content.Context;
import android.text.TextUtils;

import com.cloud.api.config.HttpRequestConf;

import app.api.SessionCache;

/**
 * Where the backend is: the debug address kept in SessionCache when one is set, else
 * HttpRequestConf.BASE_URL. Both end in a slash.
 */
public class ServerAddressHelper {

    /**
     * The override is read on every call, so BaseClient.createService picks up a changed override
     * for services built afterwards.
     */
    public static String getBaseUrl(Context context) {
        String debugMspUrl = SessionCache.getInstance(context).getDebugMspUrl();
        return TextUtils.isEmpty(debugMspUrl) ? HttpRequestConf.BASE_URL : debugMspUrl;
    }

    /**
     * For a page on a host the code names (the notes pages): the debug address when one is set,
     * else that host's literal address.
     */
    public static String getBaseUrl(Context context, String defaultUrl) {
        String debugMspUrl = SessionCache.getInstance(context).getDebugMspUrl();
        return TextUtils.isEmpty(debugMspUrl) ? defaultUrl : debugMspUrl;
    }

    /**
     * The update check's address: the debug one kept in SessionCache when set, else defaultUrl.
     */
    public static String getUpdateUrl(Context context, String defaultUrl) {
        String debugUpdateUrl = SessionCache.getInstance(context).getDebugUpdateUrl();
        return TextUtils.isEmpty(debugUpdateUrl) ? defaultUrl : debugUpdateUrl;
    }
}
