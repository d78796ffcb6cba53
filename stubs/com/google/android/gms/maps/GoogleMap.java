/*
 * Plain stand-in for the Google Maps SDK (Google Play services maps, which no registry serves; maps
 * are a host service). It keeps what the app sets (camera, map type, markers) and shows no map.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_HYBRID = 4;

    private final MapView _mapView;
    private final List<MarkerOptions> _markers = new ArrayList<MarkerOptions>();
    private LatLng _cameraTarget;

    GoogleMap(MapView mapView, LatLng cameraTarget) {
        _mapView = mapView;
        _cameraTarget = cameraTarget;
    }

    /**
     * This stub returns nothing, unlike the Maps SDK, which returns a Marker.
     */
    public void addMarker(MarkerOptions options) {
        _markers.add(options);
        _mapView.showState(_cameraTarget, _markers.size());
    }

    public void clear() {
        _markers.clear();
        _mapView.showState(_cameraTarget, 0);
    }

    public void moveCamera(CameraUpdate update) {
        _cameraTarget = update.target;
        _mapView.showState(_cameraTarget, _markers.size());
    }
}
