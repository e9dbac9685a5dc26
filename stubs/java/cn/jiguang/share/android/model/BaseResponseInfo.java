// Stand-in for JiGuang's JShare SDK (cn.jiguang.share, not served here): what an action answers.
package cn.jiguang.share.android.model;

public class BaseResponseInfo {
}
