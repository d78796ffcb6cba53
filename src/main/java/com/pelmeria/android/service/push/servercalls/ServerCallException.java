/*
 * Unchecked signal from request building that tells the base call whether to retry.
 */
package com.pelmeria.android.service.push.servercalls;

public class ServerCallException extends RuntimeException {

    private boolean _retry;

    public ServerCallException(boolean retry) {
        _retry = retry;
    }

    public boolean doRetry() {
        return _retry;
    }
}
