/*
 * Plain stand-in for the Google Maps SDK (Google Play services maps, which no registry serves; maps
 * are a host service). It keeps what the app sets (camera, map type, markers) and shows no map.
 */
package com.google.android.gms.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /**
     * This stub takes a null target, unlike the Maps SDK, which throws.
     */
    public static CameraPosition fromLatLngZoom(LatLng target, float zoom) {
        return new CameraPosition(target, zoom);
    }
}
