/*
 * Event holding an e-mail address as a plain string, replaceable through its setter and stored
 * without validation.
 */
package com.pelmeria.android.event.events;

import com.pelmeria.android.event.Event;

public class OpenEMailEvent implements Event {

    private String _emailAddress;

    public OpenEMailEvent(String emailAddress) {
        _emailAddress = emailAddress;
    }

    /**
     * Quotes the address, so an empty value shows as '' and a null one as 'null'.
     */
    public String toString() {
        return "OpenEMailEvent{" +
                "_emailAddress='" + _emailAddress + '\'' +
                '}';
    }

    public String getEmailAddress() {
        return _emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        _emailAddress = emailAddress;
    }
}
