package com.pelmeria.android.component.scanner;

/**
 * Handles a scanned barcode, for example by searching for it or by opening it as a link.
 */
public interface BarcodeHandler
{
	/**
	 * @return true if the barcode was handled, so that no other handler gets it
	 */
	boolean handleBarcode(Barcode barcode, BarcodeHandlerDelegate barcodeHandlerDelegate);
}
