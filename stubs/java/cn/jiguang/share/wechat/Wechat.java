// Stand-in for JiGuang's JShare SDK (cn.jiguang.share, not served here): the WeChat platform.
package cn.jiguang.share.wechat;

public class Wechat {

    public static final String Name = "Wechat";
}
