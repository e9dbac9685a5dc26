/*
 * A single path string, null when the answer does not include it.
 */
package com.cloud.api.bean;

/**
 * What WeChat's car-service mini program is opened with.
 */
public class WxMiniProgramReqParam extends BaseBean {

    private String path;

    public String getPath() {
        return path;
    }
}
