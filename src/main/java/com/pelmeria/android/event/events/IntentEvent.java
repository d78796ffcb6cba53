/*
 * Event wrapping an Android Intent that can be swapped through its setter; nothing is checked, so
 * the Intent may be null.
 */
package com.pelmeria.android.event.events;

import android.content.Intent;

import com.pelmeria.android.event.Event;

public class IntentEvent implements Event {

    private Intent _intent;

    public IntentEvent(Intent intent) {
        _intent = intent;
    }

    /**
     * Relies on the Intent's own toString; a null Intent prints as null.
     */
    public String toString() {
        return "IntentEvent{" +
                "_intent=" + _intent +
                '}';
    }

    public Intent getIntent() {
        return _intent;
    }

    public void setIntent(Intent intent) {
        _intent = intent;
    }
}
