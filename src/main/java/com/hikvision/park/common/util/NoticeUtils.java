/*
 * Resolves the title and the web address of a notice page from its note type.
 */
package com.hikvision.park.common.util;

import android.content.res.Resources;

import com.hikvision.park.cloud.R;
import com.hikvision.park.common.GlobalApplication;

import base.network.api.config.ServerAddressHelper;

public class NoticeUtils {
    /**
     * Types 98, 99 and 100 map to the service terms, privacy policy and software license strings.
     */
    public static String getNoteTitle(Resources res, int noteType) {
        int resId;
        switch (noteType) {
            case 98:
                resId = R.string.service_term;
                break;
            case 99:
                resId = R.string.privacy_policy;
                break;
            case 100:
                resId = R.string.software_license_notice;
                break;
            default:
                resId = 0;
                break;
        }
        return res.getString(resId);
    }

    /**
     * Type 100 loads a page bundled in the app's assets. Every other type is served by the
     * configured server's viewNotes endpoint, with the note type, park id and app id as query
     * parameters.
     */
    public static String getNoteUrl(Integer type, Long parkId) {
        if (type == 100) {
            // 软件协议
            return "file:////android_asset/software_notice.htm";
        }
        return ServerAddressHelper.getServerAddress(GlobalApplication.getInstance()) +
                "v1/mobile/viewNotes?noteType=" + type
                + "&parkId=" + parkId + "&appId=com.hikvision.park.cloud";
    }
}
