/*
 * Receives map events: location changes, clicks and long clicks as coordinates, info-window
 * clicks, load completion and status changes.
 */
package com.hikvision.park.common.map.listener;

import android.os.Bundle;

public interface MapEventListener {
    void onMapLocationChanged(double lat, double lng);

    void onMapClick(double lat, double lng);

    void onMapLongClick(double lat, double lng);

    void onInfoClick(String markerId, String extraInfo);

    void onMapLoaded();

    void onStatusChanged(Bundle extras);
}
