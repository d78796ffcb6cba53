/*
 * Event pairing a GeoLocation with an address string; both fields are mutable and stored as given,
 * so either may be null.
 */
package com.pelmeria.android.event.events;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.resources.geolocation.GeoLocation;

public class OpenMapEvent implements Event {

    private GeoLocation _geoLocation;
    private String _address;

    public OpenMapEvent(GeoLocation geoLocation, String address) {
        _geoLocation = geoLocation;
        _address = address;
    }

    /**
     * The location is printed through GeoLocation's own toString, while the address is quoted, so
     * an unset address appears as 'null' and an empty one as ''.
     */
    public String toString() {
        return "OpenMapEvent{" +
                "_geoLocation=" + _geoLocation +
                ", _address='" + _address + '\'' +
                '}';
    }

    public String getAddress() {
        return _address;
    }

    public GeoLocation getGeoLocation() {
        return _geoLocation;
    }

    public void setAddress(String address) {
        _address = address;
    }

    public void setGeoLocation(GeoLocation geoLocation) { _geoLocation = geoLocation; }
}
