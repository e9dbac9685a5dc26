/*
 * Every change goes through request with a callback that reloads the full profile. As a result,
 * the session copy and the page show what the server holds rather than the value just sent. The
 * avatar is sent as multipart parts, with a signature computed here.
 */
package com.hikvision.park.user;

import com.hikvision.park.common.base.BasePresenter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.api.SessionCache;
import app.api.sign.SignUtils;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Changes the profile on the server (changeUserInfo, changeAvatar); after each change the user's
 * info is read back (getUserVariousInfo), kept in the session and shown.
 */
public class UserInfoPresenter extends BasePresenter<UserInfoView> {

    public void getUserInfo() {
        // The fresh info replaces the session copy before the page shows it, so later screens that
        // read the session see the change.
        request(api.getUserVariousInfo(), info -> {
            SessionCache.getInstance(getContext()).setUserInfo(info.getUserInfo());
            getView().showUserInfo(info.getUserInfo());
        });
    }

    public void updateGender(int gender) {
        // Each update sets only its own argument and passes null for the others.
        request(api.changeUserInfo(null, null, null, gender), result -> getUserInfo());
    }

    /**
     * @param birthday yyyyMMdd
     */
    public void updateBirthday(String birthday) {
        request(api.changeUserInfo(null, null, birthday, null), result -> getUserInfo());
    }

    public void updateNickName(String nickName) {
        request(api.changeUserInfo(nickName, null, null, null), result -> getUserInfo());
    }

    /**
     * Uploads the image as the avatar. The upload is not a form, so its token, ts and sr are
     * signed here.
     */
    public void uploadAvatar(File avatar) {
        // The same three values are both signed and sent, so each part below reads them back from
        // this map; changing one without the other breaks the signature.
        Map<String, String> params = new HashMap<>();
        params.put("token", SessionCache.getInstance(getContext()).getToken());
        // ts is milliseconds since the epoch, taken at the moment of upload.
        params.put("ts", String.valueOf(System.currentTimeMillis()));
        params.put("sr", String.valueOf(SignUtils.randomNumber()));
        String sign = SignUtils.sign(params);
        MediaType text = MediaType.parse("text/plain");
        // The image goes in the part named avatar, under the file's own name, and is typed as JPEG
        // whatever the file holds.
        MultipartBody.Part image = MultipartBody.Part.createFormData("avatar", avatar.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), avatar));
        request(api.changeAvatar(RequestBody.create(text, params.get("token")),
                RequestBody.create(text, params.get("ts")), RequestBody.create(text, params.get("sr")),
                RequestBody.create(text, sign), image), result -> getUserInfo());
    }
}
