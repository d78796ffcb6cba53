/*
 * Removes the first and last character of Codabar values, but only when ScanHelper reports that
 * the scanner does not already strip them. Barcodes of other types are returned unchanged. The
 * same Barcode object is modified and returned.
 */
package com.pelmeria.android.component.scanner;

import com.pelmeria.android.App;
import com.pelmeria.android.component.search.ScanHelper;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * The CodabarStripStartStopCharsTransformer method removes the first and last
 * Codabar characters (start/stop symbols).
 *
 * @see BarcodeTransformer
 */
public class CodabarStripStartStopCharsTransformer implements BarcodeTransformer
{
	private ScanHelper _scanHelper;

	public CodabarStripStartStopCharsTransformer()
	{
		App app = App.getInstance();
		_scanHelper = Factory.instance.create(ScanHelper.class, app.getBaseContext());
	}

	@Override
	public Barcode transformBarcode(Barcode barcode)
	{
		if (!_scanHelper.stripsCodabar()) {
			String value = barcode.getValue();

			// The length guard keeps substring valid: "A1234B" becomes "1234", "AB" becomes an
			// empty string, and a one-character value is left as is.
			if (barcode.getType() == Barcode.CODABAR
				&& value.length() >= 2) {
				barcode.setValue(value.substring(1, value.length() - 1));
			} else {
				barcode.setValue(value);
			}
		}
		return barcode;
	}
}
