package com.pelmeria.android.component.search;

/**
 * Whether the device can scan barcodes. Without autofocus scanning still works, if less well.
 */
public enum ScannerStatus {
    OK,
    AUTOFOCUS_UNAVAILABLE,
    /**
     * With this status the search choice leaves out the scanner entry.
     */
    CAMERA_UNAVAILABLE
}
