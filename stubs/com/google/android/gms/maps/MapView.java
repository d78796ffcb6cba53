/*
 * Plain stand-in for the Google Maps SDK (Google Play services maps, which no registry serves; maps
 * are a host service). It keeps what the app sets (camera, map type, markers) and shows no map.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

public class MapView extends FrameLayout {

    private final GoogleMapOptions _options;
    private final TextView _label;
    private GoogleMap _map;

    public MapView(Context context, GoogleMapOptions options) {
        super(context);
        _options = (options != null) ? options : new GoogleMapOptions();
        setBackgroundColor(Color.LTGRAY);
        _label = new TextView(context);
        _label.setGravity(Gravity.CENTER);
        _label.setTextColor(Color.BLACK);
        addView(_label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showState((_options._camera != null) ? _options._camera.target : null, 0);
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        if (_map == null) {
            _map = new GoogleMap(this, (_options._camera != null) ? _options._camera.target : null);
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(_map);
            }
        });
    }

    /**
     * The lifecycle calls do nothing in this stub, unlike the Maps SDK, where they must be
     * forwarded for the map to show.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onDestroy() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    void showState(LatLng target, int markerCount) {
        _label.setText((target != null) ? target.latitude + ", " + target.longitude + (markerCount > 0 ? " \u25CF" : "") : "");
    }
}
