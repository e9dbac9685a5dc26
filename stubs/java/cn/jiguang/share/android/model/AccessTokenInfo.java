// Stand-in for JiGuang's JShare SDK (cn.jiguang.share, not served here): what authorizing answers.
package cn.jiguang.share.android.model;

public class AccessTokenInfo extends BaseResponseInfo {

    private String token;
    private String openid;

    public String getToken() {
        return token;
    }

    public String getOpenid() {
        return openid;
    }
}
