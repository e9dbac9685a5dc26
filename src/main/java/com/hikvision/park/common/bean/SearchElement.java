/*
 * Serializable holder of a park id, a name and an address. Being Serializable lets it travel as an
 * Intent or Bundle extra.
 */
package com.hikvision.park.common.bean;

import java.io.Serializable;

/**
 * A place the user searched for: a parking lot found by keyword, kept in the search history and
 * handed back to the screen that started the search.
 */
public class SearchElement implements Serializable {
    /**
     * A Long rather than a long, so it can be null, and callers that unbox it must check first.
     */
    private Long parkId;
    private String name;
    private String address;

    public Long getParkId() {
        return parkId;
    }

    public void setParkId(Long parkId) {
        this.parkId = parkId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
