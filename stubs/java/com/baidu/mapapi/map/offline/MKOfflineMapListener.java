// Stand-in for Baidu's offline map SDK (com.baidu.mapapi.map.offline.MKOfflineMapListener), which is not served.
package com.baidu.mapapi.map.offline;

/**
 * Told of offline map events. For TYPE_DOWNLOAD_UPDATE and TYPE_VER_UPDATE, state is the city id.
 */
public interface MKOfflineMapListener {
    void onGetOfflineMapState(int type, int state);
}
