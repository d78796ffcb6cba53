package com.pelmeria.android.component.account.event;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.service.analytics.TrackContext;

/**
 * Asks for the list of the user's delivery addresses to be opened; the track context is null until set.
 */
public class OpenDeliveryAddressListEvent implements TrackableEvent {

    /**
     * Null unless set; DeliveryAddressesListItem sets it to DefaultTrackContext.Account.
     */
    private TrackContext _trackContext;

    public OpenDeliveryAddressListEvent() {
    }

    public TrackContext getTrackContext() {
        return _trackContext;
    }

    public void setTrackContext(TrackContext trackContext) {
        _trackContext = trackContext;
    }

    /**
     * The track context is printed as its own string value.
     */
    public String toString() {
        return "OpenDeliveryAddressListEvent{" +
                "_trackContext=" + _trackContext +
                '}';
    }
}
