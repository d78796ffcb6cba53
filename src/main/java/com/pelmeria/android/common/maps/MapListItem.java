/*
 * Shows a hybrid, lite-mode map of one geolocation with a single marker as a list row. getView
 * builds the MapView once and sizes it from the screen. After a 200 ms delay it starts the MapView
 * and requests the map asynchronously, and onMapReady then stores the map and draws the location.
 * setGeoLocation redraws only once the map has been stored. onDestroy, received through the view
 * controller listener registered in the constructor, tears the MapView down only if the delayed
 * start has already run.
 */
package com.pelmeria.android.common.maps;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.pelmeria.android.common.LifecycleListener;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.resources.geolocation.GeoLocation;
import com.pelmeria.android.resources.geolocation.Location;
import com.pelmeria.utils.common.DisplayUtil;

/**
 * Wraps a google map in a list item
 */
public class MapListItem extends ListItem implements OnMapReadyCallback, LifecycleListener {

    private static final boolean LOG_DEBUG = false;

    //-----------------------------------------------------------------
    // Fields
    //-----------------------------------------------------------------

    private MapView _mapView;
    private GoogleMap _map;
    private GeoLocation _geoLocation;
    /**
     * Set only inside the delayed start, so an onDestroy arriving before that runnable skips
     * onPause and onDestroy on a MapView that was never created.
     */
    private boolean _created;

    //-----------------------------------------------------------------
    // Constructors
    //-----------------------------------------------------------------

    public MapListItem(Context context, ViewController viewController, GeoLocation geoLocation) {

        super(context);

        // Initialize fields
        _geoLocation = geoLocation;

        // Register to receive view controller lifecycle events
        viewController.addOnAppearanceListener(this);
    }

    /**
     * Creates the view on the first call only; every later call returns the same MapView with its
     * original camera options.
     */
    @Override
    public View getView() {

        // If the MapView hasnt been instantiated
        if (_mapView == null) {

            // Get context
            Context context = getContext();

            // Declare GoogleMapOptions
            GoogleMapOptions opts = new GoogleMapOptions();

            // Set camera position, based on current GeoLocation
            LatLng latLng = getLatLng(_geoLocation.getLocation());
            // The zoom of 18 is set only here; updateMap later moves the camera to a new position
            // without changing the zoom.
            CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(latLng, 18f);
            opts.camera(cameraPosition);

            // Set map type
            opts.mapType(GoogleMap.MAP_TYPE_HYBRID);

            // Use lite mode
            opts.liteMode(true);

            // Create MapView
            _mapView = new MapView(context, opts);

            // Determine height for map, based on orientation
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            float w = dm.widthPixels;
            float h = dm.heightPixels;
            float density = dm.density;
            // Takes 75% of the shorter screen side in dips, capped at 300. A 1080x1920 screen at
            // density 3 gives 360 * 0.75 = 270 dips, while 1440 pixels at density 2 gives 540,
            // which is capped to 300.
            int heightInDips = (int) Math.min(300, (Math.min(h, w) / density) * 0.75);
            int heightInPixels = DisplayUtil.dipToPixel(context, heightInDips);

            // Set height for MapView
            AbsListView.LayoutParams lp =
                    new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, heightInPixels);
            _mapView.setLayoutParams(lp);

            // Perform requisite onCreate, onResume methods on _mapView, fetch map asynchronously
            _mapView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // onCreate and onResume must run before getMapAsync. Passing null means the
                    // MapView restores no saved state.
                    _mapView.onCreate(null);
                    _mapView.onResume();
                    // Set before the map callback arrives, so onDestroy from here on pauses and
                    // destroys the MapView even if onMapReady has not yet fired.
                    _created = true;
                    _mapView.getMapAsync(MapListItem.this);
                }
            }, 200);
        }

        return _mapView;
    }

    //-----------------------------------------------------------------
    // LifecycleListener
    //-----------------------------------------------------------------

    @Override
    public void onAppear() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // No action
    }

    @Override
    public void onDestroy() {
        if (_created) {
            _mapView.onPause();
            _mapView.onDestroy();
            _created = false;
        }
    }

    @Override
    public void onDisappear() {
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // On a null map, _map stays null, so later setGeoLocation calls only store the location
        // and never draw.
        if (googleMap != null) {
            _map = googleMap;
            updateMap(_map, _geoLocation);
        }
        else {
            Log.w("IFXShop", "Error: map could not be initialized");
        }
    }

    //-----------------------------------------------------------------
    // Other public methods
    //-----------------------------------------------------------------

    public void setGeoLocation(GeoLocation location) {
        // equals is called on the argument, so the new location must be non-null. An equal
        // location causes no redraw.
        if (!location.equals(_geoLocation)) {
            _geoLocation = location;
            // Before the map is ready, only the field changes; onMapReady draws whatever location
            // is stored when it fires.
            if (_map != null) {
                updateMap(_map, _geoLocation);
            }
        }
    }

    //-----------------------------------------------------------------
    // Helper methods
    //-----------------------------------------------------------------

    private LatLng getLatLng(Location location) {

        LatLng latLng = null;

        double lat = location.getLatitude();
        double lng = location.getLongitude();
        latLng = new LatLng(lat, lng);

        return latLng;
    }

    /**
     * Each call clears the map before adding a marker, so at most one marker is shown. The camera
     * is recentred at its current zoom.
     */
    private void updateMap(GoogleMap googleMap, GeoLocation geoLocation) {

        // Get LatLng
        LatLng latLng = getLatLng(geoLocation.getLocation());

        // Initialize the Google Maps API
        MapsInitializer.initialize(getContext());

        // Update camera position
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(latLng);

        // Remove existing markers/polylines etc from map
        googleMap.clear();
        googleMap.moveCamera(cameraUpdate);
        googleMap.addMarker(new MarkerOptions().position(latLng));
    }

}
