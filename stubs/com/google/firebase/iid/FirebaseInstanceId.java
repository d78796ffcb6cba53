/*
 * Stand-in for Firebase's instance id (not served by any registry): an instance id made once per
 * process, and the push token last handed in through FirebaseInstanceIdService (null before).
 * Only the members that the app calls, plus the token hand-over.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String _id = UUID.randomUUID().toString();
    private volatile String _token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * This stub makes a new id in each process, unlike Firebase, which keeps it across starts.
     */
    public String getId() {
        return _id;
    }

    /**
     * @return the current push token, null while none was issued
     */
    public String getToken() {
        return _token;
    }

    void setToken(String token) {
        _token = token;
    }
}
