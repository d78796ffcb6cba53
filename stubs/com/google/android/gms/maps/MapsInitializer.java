/*
 * Plain stand-in for the Google Maps SDK (Google Play services maps, which no registry serves; maps
 * are a host service). It keeps what the app sets (camera, map type, markers) and shows no map.
 */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static int initialize(Context context) {
        return 0;
    }
}
