/*
 * Read-only plate record. plateId and plateColor are boxed, so an omitted color is null rather
 * than the 0 code.
 */
package com.cloud.api.bean;

/**
 * A plate bound to the user. plateColor: 0 other, 1 blue, 2 yellow, 3 black, 4 white.
 */
public class PlateInfo extends BaseBean {

    private Integer plateId;
    private String plateNo;
    private Integer plateColor;

    public Integer getPlateId() {
        return plateId;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public Integer getPlateColor() {
        return plateColor;
    }
}
