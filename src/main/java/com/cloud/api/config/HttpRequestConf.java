/*
 * Holds one constant, the base URL of the API service.
 */
package com.cloud.api.config;

/**
 * Http请求配置类
 */

public class HttpRequestConf {

    public static final String BASE_URL = "https://api.example/msp/";
}
