/*
 * Stand-in for Firebase's push message (not served by any registry): the data payload of one
 * message. Only the member that the app calls.
 */
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> _data;

    public RemoteMessage(Map<String, String> data) {
        _data = Collections.unmodifiableMap(new HashMap<String, String>(data));
    }

    public Map<String, String> getData() {
        return _data;
    }
}
