/*
 * Plain stand-in for the Google Maps SDK (Google Play services maps, which no registry serves; maps
 * are a host service). It keeps what the app sets (camera, map type, markers) and shows no map.
 */
package com.google.android.gms.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    /**
     * This stub keeps both values as given, unlike the Maps SDK, which clamps latitude and wraps
     * longitude.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
