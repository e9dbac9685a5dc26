/*
 * Asks the update server whether a newer build exists and turns its XML reply into an
 * AppUpdateInfo. checkUpdate builds a GET request from the server's update URL plus the package
 * name, platform and branch sign, runs it synchronously inside an Observable, and hands the
 * response body to parseUpdateInfo. The parser walks the XML once with a pull parser, filling
 * fields tag by tag, and returns null when Status is not 200. A parse failure or a null result
 * becomes an info object with needUpdate false, so the subscriber gets one onNext either way.
 */
package com.hikvision.park.upgrade;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.cloud.api.bean.AppUpdateInfo;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.HttpUrl;

import java.io.InputStream;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;

import app.api.server.ServerAddressHelper;

public class AppUpdateFetcher {

    /**
     * Nothing runs until subscription, and execute() blocks whichever thread the subscription runs
     * on. An exception from building the URL or executing the call escapes the lambda, and
     * Observable.create delivers it as onError instead of the no-update fallback.
     */
    public static Observable<AppUpdateInfo> checkUpdate(Context context, String branchSign) {
        return Observable.create(emitter -> {
                    OkHttpClient okHttpClient = new OkHttpClient();
                    // requireNonNull makes an unparsable update URL fail with a
                    // NullPointerException rather than continuing with a null builder.
                    HttpUrl.Builder builder = Objects.requireNonNull(HttpUrl.parse(ServerAddressHelper.getUpdateUrl(context, "https://update.example/api/1.0/exportApp"))).newBuilder();
                    builder.addQueryParameter("appID", context.getPackageName());
                    builder.addQueryParameter("platform", "1");
                    builder.addQueryParameter("branchSign", branchSign);
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(builder.build());
                    requestBuilder.get();
                    Response response = okHttpClient.newCall(requestBuilder.build()).execute();
                    // Parse errors are only logged; the null left behind is replaced below by a
                    // no-update result.
                    AppUpdateInfo updateInfo = null;
                    try {
                        updateInfo = parseUpdateInfo(Objects.requireNonNull(response.body()).byteStream());
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    // Closed only after parsing, because the parser reads straight from this
                    // response's body stream.
                    response.close();
                    if (updateInfo == null) {
                        updateInfo = new AppUpdateInfo();
                        updateInfo.setNeedUpdate(false);
                    }
                    emitter.onNext(updateInfo);
                }
        );
    }


    /**
     * Starts with needUpdate false, so a reply with no VersionCode tag, or one not above the
     * threshold, means no update. Non-numeric VersionCode or minVersionCode text makes parseInt
     * throw out of this method.
     */
    public static AppUpdateInfo parseUpdateInfo(InputStream inputStream) throws Throwable {
        AppUpdateInfo updateInfo = new AppUpdateInfo();
        updateInfo.setNeedUpdate(false);

        XmlPullParser pullParser = Xml.newPullParser();
        pullParser.setInput(inputStream, "UTF-8");
        int event = pullParser.getEventType();

        // The label lets a bad Status end the whole while loop, not just the switch.
        loop:
        while (event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    String tagName = pullParser.getName();

                    if (TextUtils.equals("Status", tagName)) {
                        String status = pullParser.nextText();
                        // Example: Status 500 sets the result to null and stops parsing, so later
                        // tags are ignored and checkUpdate reports no update.
                        if (!TextUtils.equals(status, "200")) {
                            updateInfo = null;
                            break loop;
                        }
                        updateInfo.setApkSize(String.valueOf(inputStream.available()));
                    }

                    // 10505 为当前应用版本号
                    if (TextUtils.equals("VersionCode", tagName)) {
                        updateInfo.setVersionCode(pullParser.nextText());
                        // Strictly greater: a VersionCode of 10505 leaves needUpdate false, while
                        // 10506 sets it.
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
                        // isForce is 1 only when the server's minimum exceeds the current code,
                        // and empty text counts as not forced. Example: 10600 gives 1, 10505 gives
                        // 0.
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
            // nextText in the branches above has already moved the parser to the matching end tag,
            // so this steps past it.
            event = pullParser.next();
        }
        return updateInfo;
    }
}
