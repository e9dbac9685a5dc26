/*
 * Defines the operations a map screen needs from a wrapper around a Baidu TextureMapView. These
 * cover binding the view to a MapEventListener, reading and moving the center and own location,
 * and zooming. They also cover converting between coordinates and screen points, and managing
 * markers keyed by a Long uid that carry a Bundle of extras and can be hidden, re-iconed or
 * removed. The view's pause, resume, destroy and state-saving calls are included too.
 */
package com.hikvision.park.common.map.listener;

import android.graphics.Point;
import android.os.Bundle;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;

public interface MapControl {

    void initMap(TextureMapView mapView, MapEventListener listener);

    void clearInfoWindow();

    void clearOverlays();

    LatLng getCenter();

    void setCenter(double lat, double lng);

    LatLng getLocation();

    void moveTo(double lat, double lng);

    void zoomIn();

    void zoomOut();

    Point toScreenPoint(LatLng locationPoint);

    LatLng fromScreenLocation(Point displayPoint);

    void addMarker(double lat, double lng, BitmapDescriptor icon, Bundle extras, Long uid);

    void addMarkerWithInfo(Long uid, BitmapDescriptor icon, Bundle extras);

    void setMarkerId(long markerId);

    void removeMarker(Long uid);

    void hideMarker(Long uid);

    void hideAllMarkers();

    void setTrafficEnabled(boolean enabled);

    void startLocating();

    void destroyMap();

    Bundle saveMapState();

    void pauseMap();

    void resumeMap();

    void animateTo(double lat, double lng);

    void enableCompass();

    void setMarkerIcon(Long markerId, BitmapDescriptor icon);

    void setMarkerVisible(Long markerId, boolean visible);

    void updateMarkerIcon(Long markerId, BitmapDescriptor icon);

    void setMarkerExtras(Long markerId, Bundle extras);

    Bundle getMarkerExtras(Long markerId);

    /**
     * A separate callback pair for location updates and search results; no method of MapControl
     * takes one.
     */
    interface MapViewListener {
        void onLocationChanged(double latitude, double longitude);

        void onSearchResult(String status, String message);
    }

}
