/*
 * Callback that Profile's observable calls when the profile model updates.
 */
package com.pelmeria.android.model.user;

public interface ProfileObserver {
    void onProfileUpdated(Profile profile);
}
