/*
 * A city name and its pinyin string, both read-only after Gson fills them.
 */
package com.cloud.api.bean;

public class CityInfo extends BaseBean {
    private String cityName;
    private String pinyin;

    public String getCityName() {
        return cityName;
    }

    public String getPinyin() {
        return pinyin;
    }
}
