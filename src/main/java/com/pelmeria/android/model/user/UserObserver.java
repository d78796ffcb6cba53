package com.pelmeria.android.model.user;

/**
 * Receives the user model whenever it changes.
 */
public interface UserObserver {

    /**
     * Called on every change, so it may come many times.
     */
    void onUserUpdated(User user);
}
