/*
 * Serializable latitude/longitude pair with value equality, used for a geo point and for the
 * corners of a viewport. equals and hashCode both work on the raw bit patterns of the doubles, so
 * the two stay consistent.
 */
package com.pelmeria.android.resources.geolocation;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.io.Serializable;

public class Location implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializableField(position = 0, type = 12)
    private double _latitude;

    @SerializableField(position = 1, type = 12)
    private double _longitude;

    public Location() { }

    public Location(double latitude, double longitude) {
        this._latitude = latitude;
        this._longitude = longitude;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj)
            if (obj == null)
                return false;
            else if (getClass() != obj.getClass())
                return false;
            else {
                Location other = (Location) obj;
                // Compares bit patterns instead of using ==. As a result, NaN equals NaN, while
                // 0.0 and -0.0 count as different.
                if (Double.doubleToLongBits(_latitude) != Double.doubleToLongBits(other._latitude))
                    return false;
                else if (Double.doubleToLongBits(_longitude) != Double.doubleToLongBits(other._longitude))
                    return false;
            }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        long temp = Double.doubleToLongBits(_latitude);
        // Shifting binds tighter than XOR, so the high 32 bits are XORed into the low 32 before
        // the cast. Example: latitude 0.0 has bits 0 and adds 0, whereas -0.0 has only the sign
        // bit set and adds Integer.MIN_VALUE.
        result = 31 * result + (int) (temp ^ temp >>> 32);
        temp = Double.doubleToLongBits(_longitude);
        // The int arithmetic may overflow and wrap; that is harmless for a hash. For the point
        // (0.0, 0.0) the result is 31 * 31 = 961.
        result = 31 * result + (int) (temp ^ temp >>> 32);

        return result;
    }

    @Override
    public String toString() {
        // Prints the raw double values with no rounding.
        return "lat: " + _latitude + ", lon: " + _longitude;
    }

    public double getLatitude() {
        return _latitude;
    }

    public double getLongitude() {
        return _longitude;
    }

    public void setLatitude(double latitude) {
        _latitude = latitude;
    }

    public void setLongitude(double longitude) {
        _longitude = longitude;
    }
}
