// Stand-in for JiGuang's JShare SDK (cn.jiguang.share, not served here): a platform signed in
// through.
package cn.jiguang.share.android.api;

public class Platform {

    public static final int ACTION_AUTHORIZING = 1;
}
