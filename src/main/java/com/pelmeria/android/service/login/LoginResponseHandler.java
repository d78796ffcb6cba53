package com.pelmeria.android.service.login;

import com.pelmeria.xml.LoginResult;

/**
 * Told how a login request ended.
 */
public interface LoginResponseHandler {

    /**
     * Called when the login request was cancelled.
     */
    void loginRequestCancelled();

    /**
     * Called with the server's login result.
     */
    void loginRequestCompleted(LoginResult response);

    /**
     * @param e an AuthenticationException for a wrong principal or password, else the network or
     *          server error
     */
    void loginRequestFailed(Exception e);
}
