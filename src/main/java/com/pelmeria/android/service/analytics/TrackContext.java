package com.pelmeria.android.service.analytics;

import java.io.Serializable;

/**
 * Where in the app a tracked view or event happened. Handed between screens as an intent extra,
 * so it is serializable; only its id is stored with a hit.
 */
public interface TrackContext extends Serializable {

    /**
     * Any fields of an implementation must be serializable too, or passing it as an extra fails.
     */
    int id();
}
