/*
 * Keeps the session values in one process-wide instance: user info, token, ezToken and locateCity.
 * The instance is persisted to a "global" file under the app cache directory. getInstance restores
 * it through SerializableUtils, or creates and saves an empty one if nothing can be restored.
 * Every setter and reset write the whole object back, so the values survive a restart.
 */
package com.cloud.api;

import android.content.Context;

import com.cloud.api.bean.UserInfo;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;

public class GlobalVariables implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;
    private static GlobalVariables instance;
    /**
     * Static, so it is not written into the serialized object. Only getInstance sets it, so
     * getInstance must run before any setter or reset saves.
     */
    private static String cachePath;

    private UserInfo userInfo;
    private String token;
    private String ezToken;
    private String locateCity;

    private GlobalVariables() {}

    public static GlobalVariables getInstance(Context context){
        if(instance == null){
            Object tmp = null;

            cachePath = context.getCacheDir().getAbsolutePath() + "/global";

            try {
                // Any exception, a missing or unreadable file included, is printed and leaves tmp
                // null; the finally block then turns that into a new instance.
                tmp = SerializableUtils.restoreObject(cachePath);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Fall back to a fresh, persisted instance when nothing could be restored
                if (tmp == null) {
                    tmp = new GlobalVariables();
                    SerializableUtils.saveObject(cachePath, tmp);
                }
            }

            instance = (GlobalVariables)tmp;
        }

        return instance;
    }

    public UserInfo getUserInfo() { return userInfo; }
    public void setUserInfo(UserInfo info){
        userInfo = info;
        SerializableUtils.saveObject(cachePath, this);
    }

    public String getToken() {return token; }
    public void setToken(String t) {
        token = t;
        SerializableUtils.saveObject(cachePath, this);
    }

    public String getEzToken() {return ezToken; }
    public void setEzToken(String t) {
        ezToken = t;
        SerializableUtils.saveObject(cachePath, this);
    }

    public String getLocateCity() { return locateCity; }
    public void setLocateCity(String city) {
        locateCity = city;
        SerializableUtils.saveObject(cachePath, this);
    }

    /**
     * When Java deserialization rebuilds this object, it returns a shallow clone in its place and
     * also stores that clone as the static instance.
     */
    public GlobalVariables readResolve () throws ObjectStreamException, CloneNotSupportedException {
        instance = (GlobalVariables)this.clone();
        return instance;
    }

    private void readObject(ObjectInputStream objStream) throws IOException,
            ClassNotFoundException {
        objStream.defaultReadObject();
    }

    public Object Clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * locateCity becomes "" rather than null. After reset, getLocateCity therefore returns "",
     * while an instance where it was never set returns null.
     */
    public void reset() {
        userInfo = null;
        token = null;
        ezToken = null;
        locateCity = "";
        SerializableUtils.saveObject(cachePath, this);
    }
}
