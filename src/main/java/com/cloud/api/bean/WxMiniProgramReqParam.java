package com.cloud.api.bean;

public class WxMiniProgramReqParam extends BaseBean {
}
