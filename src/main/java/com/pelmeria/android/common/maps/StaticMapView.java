package com.pelmeria.android.common.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.pelmeria.android.ifxcore.identifier.IdentExternal;
import com.pelmeria.android.model.shop.image.Image;
import com.pelmeria.android.model.shop.image.ImageObserver;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.geolocation.Location;

import java.net.MalformedURLException;
import java.net.URL;

public class StaticMapView extends ImageView implements ImageObserver {

    private static boolean LOG_DEBUG = false;

    /**
     * Upper bound on each side of the requested static image; larger views are scaled down to fit.
     */
    private static final int MAX_WIDTH = 640;
    private static final int MAX_HEIGHT = 640;

    //-----------------------------------------------------------------
    // Fields
    //-----------------------------------------------------------------

    private int _width;
    private int _height;
    private Location _location;

    //-----------------------------------------------------------------
    // Constructors
    //-----------------------------------------------------------------

    public StaticMapView(Context context) {

        super(context);

        // Set scaleType, so that the image fills the width/height dimensions of the view
        setScaleType(ScaleType.FIT_XY);
    }

    //-----------------------------------------------------------------
    // ImageObserver
    //-----------------------------------------------------------------

    @Override
    public void onImageUpdated(Image image) {
        Bitmap bitmap = image.getBitmap();
        setImageBitmap(bitmap);
    }

    //-----------------------------------------------------------------
    // View
    //-----------------------------------------------------------------

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // If debugging is enabled
        if (LOG_DEBUG) {
            Log.d("IFXShop",
                    "onMeasure: " + "width=" + View.MeasureSpec.toString(widthMeasureSpec) + ", height="
                            + View.MeasureSpec.toString(heightMeasureSpec));
        }

        // Call parent class immediately to trigger setting of measured dimensions
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Get new measured dimensions, post layout
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();

        // If the measured size has changed since an earlier layout operation and a location is set
        if ((measuredWidth != _width || measuredHeight != _height) && _location != null) {

            // Save new dimensions
            _width = measuredWidth;
            _height = measuredHeight;

            loadMapImage(_location, _width, _height);
        }
    }

    //-----------------------------------------------------------------
    // Other public methods
    //-----------------------------------------------------------------

    public Location getLocation() {
        return _location;
    }

    public void setLocation(Location location) {
        _location = location;
        // Forget the loaded size, so that the next measure loads the new location at any size
        _width = 0;
        _height = 0;
        requestLayout();
    }

    //-----------------------------------------------------------------
    // Helper methods
    //-----------------------------------------------------------------

    private URL buildUrl(Location location, int width, int height) throws MalformedURLException {

        // Get location coordinates
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();

        // Build URL string incrementally
        StringBuilder sb = new StringBuilder();

        // Append base url
        sb.append("http://maps.googleapis.com/maps/api/staticmap");

        // Zoom - fixed
        sb.append("?zoom=18");

        // Size
        sb.append("&size=").append(width).append("x").append(height);

        // Marker
        sb.append("&markers=");
        sb.append("color:red|").append(latitude).append(",").append(longitude);

        // Map type
        sb.append("&maptype=hybrid");

        // Format
        sb.append("&format=jpg");

        // Create URL
        String urlString = sb.toString();
        URL url = new URL(urlString);

        return url;
    }

    private void loadMapImage(Location location, int maxWidth, int maxHeight) {

        // Determine ratio for width, check if needs to be scaled (according to API max map dims)
        float wr = (float) maxWidth / MAX_WIDTH;
        float hr = (float) maxHeight / MAX_HEIGHT;

        // Scale dimensions
        try {
            // Scale so that both dimensions fit into allowed dimensions
            float scale = Math.max(wr, hr);
            if (scale > 1f) {
                // The int cast truncates, so a side can come out one pixel short.
                maxWidth = (int) (maxWidth / scale);
                maxHeight = (int) (maxHeight / scale);
            }

            // Build URL
            URL url = buildUrl(_location, maxWidth, maxHeight);

            // Load image into view
            String urlString = url.toString();
            IdentExternal ident = new IdentExternal(urlString, urlString);
            // The URL string serves as both values of the identifier. The image arrives through
            // onImageUpdated.
            Image.load(ResourceId.EXTERNAL_IMAGE, ident, this);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

}
