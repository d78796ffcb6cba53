package com.pelmeria.android.component.search;

/**
 * Base of the scan helpers: a scanner that needs no library and leaves Codabar codes as read.
 */
public abstract class DefaultScanHelper implements ScanHelper {

    /**
     * No library is needed, so there is nothing to do at app start.
     */
    @Override
    public void loadLibrary() {
    }

    @Override
    public boolean stripsCodabar() {
        return false;
    }
}
