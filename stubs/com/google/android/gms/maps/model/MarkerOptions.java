/*
 * Plain stand-in for the Google Maps SDK (Google Play services maps, which no registry serves; maps
 * are a host service). It keeps what the app sets (camera, map type, markers) and shows no map.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    private LatLng _position;

    public LatLng getPosition() {
        return _position;
    }

    public MarkerOptions position(LatLng position) {
        _position = position;
        return this;
    }
}
