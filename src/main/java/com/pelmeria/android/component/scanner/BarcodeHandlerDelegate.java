package com.pelmeria.android.component.scanner;

/**
 * The scanner screen, as the barcode handlers and the search result handler see it.
 */
public interface BarcodeHandlerDelegate
{
	/**
	 * Undone by resumeScanning. SearchResultHandler resumes scanning after a search that found
	 * nothing.
	 */
	void pauseScanning();

	void resumeScanning();

	/**
	 * Forgets the result of the last scan.
	 */
	void clearResult();
}
