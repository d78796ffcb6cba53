package com.pelmeria.android.model.user;

/**
 * Told which prices (gross, net) are to be shown whenever the user changes the price visibility.
 */
public interface PriceVisibilityListener {

    /**
     * The two flags are independent; handle each one on its own.
     */
    void onPriceVisibilityChanged(boolean grossPriceVisible, boolean netPriceVisible);
}
