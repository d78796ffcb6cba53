package com.pelmeria.android.common.app;

import android.content.Intent;

/**
 * Starts activities and routes each result to the listener given for its request code.
 */
public interface ActivityStarter {

    /**
     * The listener is told only of the result for this request code.
     */
    void startActivityForResult(Intent intent, int requestCode, ActivityResultListener listener);
}
