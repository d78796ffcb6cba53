package com.pelmeria.android.model.shop.image;

/**
 * Receives an image once it is loaded.
 */
public interface ImageObserver {

    /**
     * Only success is reported; a failed image load never reaches this observer.
     */
    void onImageUpdated(Image image);
}
