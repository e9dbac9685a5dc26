package com.hikvision.park.upgrade;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.cloud.api.bean.AppUpdateInfo;

import e.a.u;

import h.b0;
import h.e0;
import h.g0;
import h.x;

import java.io.InputStream;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;

public class AppUpdateFetcher {

    public static u<AppUpdateInfo> checkUpdate(Context context, String branchSign) {
        return u.f(emitter -> {
                    b0 okHttpClient = new b0();
                    x.a builder = Objects.requireNonNull(x.m("https://update.example/api/1.0/exportApp")).k();
                    builder.b("appID", context.getPackageName());
                    builder.b("platform", "1");
                    builder.b("branchSign", branchSign);
                    e0.a requestBuilder = new e0.a();
                    requestBuilder.n(builder.c());
                    requestBuilder.f();
                    g0 response = okHttpClient.a(requestBuilder.b()).execute();
                    AppUpdateInfo updateInfo = null;
                    try {
                        updateInfo = parseUpdateInfo(Objects.requireNonNull(response.c()).byteStream());
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    if (updateInfo == null) {
                        updateInfo = new AppUpdateInfo();
                        updateInfo.setNeedUpdate(false);
                    }
                    emitter.a(updateInfo);
                }
        );
    }


    public static AppUpdateInfo parseUpdateInfo(InputStream inputStream) throws Throwable {
        AppUpdateInfo updateInfo = new AppUpdateInfo();
        updateInfo.setNeedUpdate(false);

        XmlPullParser pullParser = Xml.newPullParser();
        pullParser.setInput(inputStream, "UTF-8");
        int event = pullParser.getEventType();

        loop:
        while (event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    String tagName = pullParser.getName();

                    if (TextUtils.equals("Status", tagName)) {
                        String status = pullParser.nextText();
                        if (!TextUtils.equals(status, "200")) {
                            updateInfo = null;
                            break loop;
                        }
                        updateInfo.setApkSize(String.valueOf(inputStream.available()));
                    }

                    // 10505 为当前应用版本号
                    if (TextUtils.equals("VersionCode", tagName)) {
                        updateInfo.setVersionCode(pullParser.nextText());
                        if (Integer.parseInt(updateInfo.getVersionCode()) > 10505) {
                            updateInfo.setNeedUpdate(true);
                        }
                    } else if (TextUtils.equals("VersionName", tagName)) {
                        updateInfo.setVersionName(pullParser.nextText());
                    } else if (TextUtils.equals("Address", tagName)) {
                        updateInfo.setDownloadUrl(pullParser.nextText());
                    } else if (TextUtils.equals("PlugfileMD5", tagName)) {
                        updateInfo.setApkMd5(pullParser.nextText());
                    } else if (TextUtils.equals("UpdateInfo", tagName)) {
                        updateInfo.setUpdateLog(pullParser.nextText());
                    } else if (TextUtils.equals("DisplayName", tagName)) {
                        updateInfo.setApkName(pullParser.nextText());
                    } else if (TextUtils.equals("minVersionCode", tagName)) {
                        String minVersionCode = pullParser.nextText();
                        if (TextUtils.isEmpty(minVersionCode)) {
                            updateInfo.setIsForce(0);
                        } else {
                            updateInfo.setIsForce(Integer.parseInt(minVersionCode) > 10505 ? 1 : 0);
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;
            }
            event = pullParser.next();
        }
        return updateInfo;
    }
}
