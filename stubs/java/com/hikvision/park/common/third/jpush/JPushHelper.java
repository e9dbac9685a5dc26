// Stands in for the JPush (jiguang) Android SDK behind JPushHelper, which is not served: the only
// jiguang artifact served is its server-side Java SDK.
package com.hikvision.park.common.third.jpush;

import android.content.Context;

/**
 * Registers the signed-in user's alias and tags for pushes. With no push service here, the
 * registration is kept on the device, as the SDK keeps it until the next call replaces it.
 */
public class JPushHelper {

    private static final String PREFS = "jpush";

    public static void setAliasAndTags(Context context, Integer alias, String tags) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("alias", alias == null ? null : String.valueOf(alias))
                .putString("tags", tags)
                .apply();
    }
}
