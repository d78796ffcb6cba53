package com.pelmeria.android.common.app;

import android.content.Intent;

/**
 * Receives the result of an activity started through an ActivityStarter.
 */
public interface ActivityResultListener {

    /**
     * Gets back the request code given to ActivityStarter, so requests can be told apart.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
