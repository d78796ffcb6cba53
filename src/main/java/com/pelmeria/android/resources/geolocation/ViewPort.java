/*
 * Rectangular area given by its southwest and northeast corners, compared by value. Nothing in
 * this class assigns the corners, so a new ViewPort() has both corners null.
 */
package com.pelmeria.android.resources.geolocation;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.io.Serializable;

public class ViewPort implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializableField(position = 0, type = 22)
    private Location _southwest;

    @SerializableField(position = 1, type = 22)
    private Location _northeast;

    @Override
    public boolean equals(Object obj) {
        // Same pattern as GeoLocation.equals: null or a different runtime class gives false, and
        // each corner is compared null-safely, northeast first.
        if (this != obj)
            if (obj == null)
                return false;
            else if (getClass() != obj.getClass())
                return false;
            else {
                ViewPort other = (ViewPort) obj;
                if (_northeast == null) {
                    if (other._northeast != null)
                        return false;
                } else if (!_northeast.equals(other._northeast))
                    return false;
                if (_southwest == null) {
                    if (other._southwest != null)
                        return false;
                } else if (!_southwest.equals(other._southwest))
                    return false;
            }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // The northeast corner is hashed first, matching the order in equals. Example: two null
        // corners give 961, the same as any other empty viewport.
        result = 31 * result + (_northeast == null ? 0 : _northeast.hashCode());
        result = 31 * result + (_southwest == null ? 0 : _southwest.hashCode());

        return result;
    }

    @Override
    public String toString() {
        // A null corner prints as "null" inside the parentheses.
        return "southwest (" + _southwest + ") and northeast (" + _northeast + ")";
    }

    public Location getNortheast() {
        return _northeast;
    }

    public Location getSouthwest() {
        return _southwest;
    }
}
