package com.pelmeria.android.component.scanner;

/**
 * Changes a scanned barcode before it is used, for example by removing characters that are not
 * part of the value.
 */
public interface BarcodeTransformer
{
	/**
	 * @return the transformed barcode, which may be the given one changed
	 */
	Barcode transformBarcode(Barcode barcode);
}
