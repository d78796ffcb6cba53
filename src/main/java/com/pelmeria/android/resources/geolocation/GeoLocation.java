/*
 * Serializable pairing of a point and a viewport area, compared by value. equals and hashCode both
 * use the two parts in the same order and treat null parts the same way, so equal objects always
 * get equal hashes.
 */
package com.pelmeria.android.resources.geolocation;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.io.Serializable;

public class GeoLocation implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializableField(position = 0, type = 22)
    private Location _location;

    @SerializableField(position = 1, type = 22)
    private ViewPort _viewPort;

    public GeoLocation() { }

    public GeoLocation(Location location, ViewPort viewPort) {
        _location = location;
        _viewPort = viewPort;
    }

    @Override
    public boolean equals(Object obj) {
        // Comparing an object with itself skips straight to true. Null or a different runtime
        // class gives false, so a subclass never equals this class.
        if (this != obj)
            if (obj == null)
                return false;
            else if (getClass() != obj.getClass())
                return false;
            else {
                GeoLocation other = (GeoLocation) obj;
                // Null-safe compare: two null locations count as equal, while one null and one set
                // do not.
                if (_location == null) {
                    if (other._location != null)
                        return false;
                } else if (!_location.equals(other._location))
                    return false;
                if (_viewPort == null) {
                    if (other._viewPort != null)
                        return false;
                } else if (!_viewPort.equals(other._viewPort))
                    return false;
            }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Folds each part into the hash with the usual factor 31, using 0 for a null part.
        // Example: both parts null gives 31 * (31 * 1 + 0) + 0 = 961.
        result = 31 * result + (_location == null ? 0 : _location.hashCode());
        result = 31 * result + (_viewPort == null ? 0 : _viewPort.hashCode());

        return result;
    }

    @Override
    public String toString() {
        return "GeoLocation: location=" + _location + ", viewPort=" + _viewPort;
    }

    public Location getLocation() {
        return _location;
    }

    public ViewPort getViewPort() {
        return _viewPort;
    }
}
