/*
 * Keeps the signed-in session and a few app-wide settings in one serializable singleton that is
 * mirrored to a file under the app cache directory. getInstance loads that file once and falls
 * back to a fresh empty object. Every setter, plus saveLoginInfo, setNickName and nextNotifyId,
 * rewrites the whole file right after changing a field, so the stored copy follows memory.
 * ApiClient reads the token from here on each request.
 */
package app.api;

import android.content.Context;

import com.cloud.api.bean.AppConfigInfo;
import com.cloud.api.bean.LoginInfo;
import com.cloud.api.bean.UserInfo;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class SessionCache implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    /**
     * Filled on the first getInstance call and kept for the life of the process.
     */
    private static SessionCache instance;

    /**
     * Static, so it is not written into the file. getInstance sets it before any save can run.
     */
    private static String cachePath;

    private String debugMspUrl;
    /** The update check's address in place of its fixed one, when set. */
    private String debugUpdateUrl;
    private Integer notifyId;

    private String ezToken;

    private UserInfo userInfo;
    private String locateCity;
    private String token;
    private AppConfigInfo appConfigInfo;

    private SessionCache() {
    }

    public static SessionCache getInstance(Context context) {
        if (instance == null) {

            final String path = cachePath = context.getCacheDir().getAbsolutePath() + "/global";

            Object cache = null;
            try {
                cache = SerialStore.load(path);
            } catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                // The finally block runs whether loading threw or returned null, so a missing or
                // unreadable file gives a new empty cache that is saved at once.
                if (cache == null) {
                    cache = new SessionCache();
                    // 保存
                    SerialStore.save(cachePath, cache);
                }
            }

            instance = (SessionCache) cache;
        }
        return instance;
    }

    // 序列化
    private void readObject(ObjectInputStream in) throws IOException,
            ClassNotFoundException {
        in.defaultReadObject();
    }

    public AppConfigInfo getAppConfigInfo() {
        return appConfigInfo;
    }

    public String getDebugMspUrl() {
        return debugMspUrl;
    }

    public String getDebugUpdateUrl() {
        return debugUpdateUrl;
    }

    public String getLocateCity() {
        return locateCity;
    }

    public Integer nextNotifyId() {
        // Starts at 1000 and steps by one: null gives 1000, then 1001. Saving lets the count carry
        // on after a restart.
        notifyId = (notifyId == null) ? (1000) : (notifyId + 1);
        SerialStore.save(cachePath, SessionCache.this);
        return notifyId;
    }

    public String getToken() {
        return token;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setAppConfigInfo(AppConfigInfo appConfigInfo) {
        this.appConfigInfo = appConfigInfo;
        SerialStore.save(cachePath, SessionCache.this);
    }

    public void setDebugMspUrl(String debugMspUrl) {
        this.debugMspUrl = debugMspUrl;
        SerialStore.save(cachePath, SessionCache.this);
    }

    public void setDebugUpdateUrl(String debugUpdateUrl) {
        this.debugUpdateUrl = debugUpdateUrl;
        SerialStore.save(cachePath, SessionCache.this);
    }

    public void setLocateCity(String locateCity) {
        this.locateCity = locateCity;
        SerialStore.save(cachePath, SessionCache.this);
    }

    public void saveLoginInfo(LoginInfo loginInfo) {
        this.userInfo = loginInfo.getUserInfo();
        this.token = loginInfo.getToken();
        // Requires loginInfo.getUserInfo() to be non-null. ezToken is replaced only for user type
        // 2; otherwise the earlier value stays.
        if (userInfo.getUserType() == 2) {
            this.ezToken = loginInfo.getEzToken();
        }
        SerialStore.save(cachePath, SessionCache.this);
    }

    public void setToken(String token) {
        this.token = token;
        SerialStore.save(cachePath, SessionCache.this);
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        SerialStore.save(cachePath, SessionCache.this);
    }

    /**
     * The signed-in user's birthday, yyyyMMdd or empty.
     */
    public String getBirthday() {
        // Throws NullPointerException while no user info is stored, as getPhone and setNickName do
        // too.
        return userInfo.getBirthday();
    }

    /**
     * The signed-in user's phone number.
     */
    public String getPhone() {
        return userInfo.getPhone();
    }

    public void setNickName(String nickName) {
        // Edits the stored UserInfo in place, then saves the whole cache.
        userInfo.setNickName(nickName);
        SerialStore.save(cachePath, SessionCache.this);
    }
}
