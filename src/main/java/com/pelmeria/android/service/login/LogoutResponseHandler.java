package com.pelmeria.android.service.login;

/**
 * Told how a logout request ended; the local logout has happened whatever the outcome.
 */
public interface LogoutResponseHandler {

    void logoutRequestCancelled();

    void logoutRequestCompleted();

    /**
     * error: the network or server error of the logout call.
     */
    void logoutRequestFailed(Exception error);
}
