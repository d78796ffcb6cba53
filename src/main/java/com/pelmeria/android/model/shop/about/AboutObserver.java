package com.pelmeria.android.model.shop.about;

/**
 * Receives the about resource once it is loaded.
 */
public interface AboutObserver {

    /**
     * There is no failure callback; this observer is told only of success.
     */
    void onAboutUpdated(About about);
}
