/*
 * Plain stand-in for the Google Maps SDK (Google Play services maps, which no registry serves; maps
 * are a host service). It keeps what the app sets (camera, map type, markers) and shows no map.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class GoogleMapOptions {

    CameraPosition _camera;
    int _mapType = GoogleMap.MAP_TYPE_NORMAL;
    boolean _liteMode;

    public GoogleMapOptions camera(CameraPosition camera) {
        _camera = camera;
        return this;
    }

    public GoogleMapOptions liteMode(boolean liteMode) {
        _liteMode = liteMode;
        return this;
    }

    public GoogleMapOptions mapType(int mapType) {
        _mapType = mapType;
        return this;
    }
}
