package com.pelmeria.android.resources.geolocation;

/**
 * Builds locations for addresses; holds no state.
 */
public class LocationFactory {

    /**
     * There is nothing to set up, since the factory holds no state.
     */
    public LocationFactory() { }
}
