/*
 * Event carrying a phone number as a plain string, stored unformatted and replaceable through its
 * setter.
 */
package com.pelmeria.android.event.events;

import com.pelmeria.android.event.Event;

public class OpenPhoneNumberEvent implements Event {

    private String _phoneNumber;

    public OpenPhoneNumberEvent(String phoneNumber) {
        _phoneNumber = phoneNumber;
    }

    /**
     * Quotes the number, so a null value prints as 'null' and an empty one as ''.
     */
    public String toString() {
        return "OpenPhoneNumberEvent{" +
                "_phoneNumber='" + _phoneNumber + '\'' +
                '}';
    }

    public String getPhoneNumber() {
        return _phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        _phoneNumber = phoneNumber;
    }
}
