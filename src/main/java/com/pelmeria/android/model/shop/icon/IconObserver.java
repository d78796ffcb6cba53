package com.pelmeria.android.model.shop.icon;

/**
 * Receives an icon once it is loaded, or the reason why it could not be.
 */
public interface IconObserver {

    void onIconUpdated(Icon icon);

    /**
     * Failure names the icon by id, since no Icon exists then.
     */
    void onIconUnavailable(int iconId, int state, int error);
}
