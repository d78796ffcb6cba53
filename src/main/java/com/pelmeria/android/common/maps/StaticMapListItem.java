package com.pelmeria.android.common.maps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.resources.geolocation.GeoLocation;
import com.pelmeria.android.resources.geolocation.Location;
import com.pelmeria.utils.common.DisplayUtil;
import com.pelmeria.utils.common.IntentUtil;

/**
 * Loads a static google map
 */
public class StaticMapListItem extends ListItem {

    private static final boolean LOG_DEBUG = false;

    //-----------------------------------------------------------------
    // Fields
    //-----------------------------------------------------------------

    private StaticMapView _mapView;
    private GeoLocation _geoLocation;

    //-----------------------------------------------------------------
    // Constructors
    //-----------------------------------------------------------------

    public StaticMapListItem(Context context, GeoLocation geoLocation) {
        super(context);
        _geoLocation = geoLocation;
    }

    @Override
    public View getView() {

        // If the MapView hasnt been instantiated
        if (_mapView == null) {

            // Get context
            Context context = getContext();
            _mapView = new StaticMapView(context);

            // If a location is available
            if (_geoLocation != null) {

                // Set location for map
                Location location = _geoLocation.getLocation();
                _mapView.setLocation(location);

                // Determine height for map view, based on orientation
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                float w = dm.widthPixels;
                float h = dm.heightPixels;
                float density = dm.density;
                // Same height rule as MapListItem: 0.75 of the shorter screen side in dips, at
                // most 300 dp.
                int heightInDips = (int) Math.min(300, (Math.min(h, w) / density) * 0.75);
                int heightInPixels = DisplayUtil.dipToPixel(context, heightInDips);

                // Set height for MapView
                AbsListView.LayoutParams lp =
                        new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, heightInPixels);
                _mapView.setLayoutParams(lp);
            }
        }

        return _mapView;
    }

    //-----------------------------------------------------------------
    // ListItem
    //-----------------------------------------------------------------

    @Override
    protected void onClick() {
        // Open map displayer in device for user navigation with map application

        // Get location from this instance
        if (_geoLocation == null) {
            return;
        }
        Location location = _geoLocation.getLocation();
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();

        // Build Intent URI
        String uriString = "geo:0,0?q=" + latitude + "," + longitude;
        Uri intentUri = Uri.parse(uriString);

        // Build Intent
        Intent intent = new Intent(Intent.ACTION_VIEW, intentUri);

        // If a map app is available on the device
        if (IntentUtil.isIntentStartable(getContext(), intent)) {
            // Launch it
            _context.startActivity(intent);
        }
    }

    //-----------------------------------------------------------------
    // Other public methods
    //-----------------------------------------------------------------

    public void setGeoLocation(GeoLocation geoLocation) {
        // A null argument throws here. An equal location keeps the current image.
        if (!geoLocation.equals(_geoLocation)) {
            _geoLocation = geoLocation;
            if (_mapView != null) {
                Location location = _geoLocation.getLocation();
                // The image reloads on the next measure.
                _mapView.setLocation(location);
            }
        }
    }

}
