package com.pelmeria.android.model.shop.information;

/**
 * Receives an information once it is loaded.
 */
public interface InformationObserver {

    /**
     * Only success is reported to this observer.
     */
    void onInformationUpdated(Information information);
}
