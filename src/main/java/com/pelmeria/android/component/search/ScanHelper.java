package com.pelmeria.android.component.search;

import android.content.Context;

import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Starts the barcode scanner of the app and tells whether the device can scan.
 */
@ProductId
public interface ScanHelper {

    /**
     * Checked before the scanner is offered; the search choice lists the scanner only for OK and
     * AUTOFOCUS_UNAVAILABLE.
     */
    ScannerStatus getScannerStatus(Context context);

    /**
     * Loads what the scanner needs before its first use; called once when the app starts.
     */
    void loadLibrary();

    /**
     * Starts the scanner; what it finds is opened in the given navigation controller.
     */
    void startScanner(Context context, NavigationController navController, TrackContext trackContext);

    /**
     * @return true if the scanner itself removes the start and stop characters of Codabar codes
     */
    boolean stripsCodabar();
}
