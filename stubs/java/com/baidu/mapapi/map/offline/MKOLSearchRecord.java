// Stand-in for Baidu's offline map SDK (com.baidu.mapapi.map.offline.MKOLSearchRecord), which is not served.
package com.baidu.mapapi.map.offline;

import java.util.ArrayList;

/**
 * A city (or a province with its cities) of the offline map catalogue.
 */
public class MKOLSearchRecord {
    public int cityID;
    public String cityName;
    /** 0 country, 1 province, 2 city. */
    public int cityType;
    /** Bytes of the city's map package. */
    public long dataSize;
    /** The cities of a province; null for a city. */
    public ArrayList<MKOLSearchRecord> childCities;
}
