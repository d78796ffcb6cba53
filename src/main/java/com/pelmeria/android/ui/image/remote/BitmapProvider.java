package com.pelmeria.android.ui.image.remote;

import android.graphics.Bitmap;

/**
 * Interface for classes that can provide a single bitmap.
 */
public interface BitmapProvider {
    /**
     * May be called on a background thread.
     */
    Bitmap getBitmap();
}
