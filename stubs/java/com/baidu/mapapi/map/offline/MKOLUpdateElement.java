// Stand-in for Baidu's offline map SDK (com.baidu.mapapi.map.offline.MKOLUpdateElement), which is not served.
package com.baidu.mapapi.map.offline;

/**
 * The download state of one city's offline map.
 */
public class MKOLUpdateElement {
    public static final int DOWNLOADING = 1;
    public static final int WAITING = 2;
    public static final int SUSPENDED = 3;
    public static final int FINISHED = 4;
    public static final int eOLDSMd5Error = 5;
    public static final int eOLDSFormatError = 9;

    public int cityID;
    public String cityName;
    /** Percent downloaded, 0 to 100. */
    public int ratio;
    public int status;
    /** A newer version of a downloaded map is published. */
    public boolean update;
    /** Bytes downloaded. */
    public int size;
    /** Bytes of the whole package. */
    public int serversize;

    MKOLUpdateElement copy() {
        MKOLUpdateElement e = new MKOLUpdateElement();
        e.cityID = cityID;
        e.cityName = cityName;
        e.ratio = ratio;
        e.status = status;
        e.update = update;
        e.size = size;
        e.serversize = serversize;
        return e;
    }
}
