/*
 * Builds a string of name:value pairs joined by |.
 */
package com.hikvision.park.common.util;

public class ParamsBuilder {

    private StringBuilder builder;

    public ParamsBuilder() {
        builder = new StringBuilder();
    }

    public ParamsBuilder append2(String name, String value) {
        builder.append(name).append(":").append(value).append("|");
        return this;
    }

    public String build() {
        if (builder.length() == 0) {
            return "";
        }
        String result = builder.toString();
        // Drops the trailing |, so append2("a","1").append2("b","2") builds "a:1|b:2", and no
        // pairs give "".
        return result.substring(0, result.length() - 1);
    }

}
