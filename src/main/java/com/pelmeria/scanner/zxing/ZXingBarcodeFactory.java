package com.pelmeria.scanner.zxing;

import com.google.zxing.BarcodeFormat;
import com.pelmeria.android.component.scanner.Barcode;

/**
 * Makes the app's barcodes from what zxing read.
 */
public class ZXingBarcodeFactory {

	/**
	 * @return the barcode of the text, typed by the format; formats the app does not know are OTHER
	 */
	public static Barcode build(String text, BarcodeFormat format) {
		int type;
		// A missing format is treated like an unknown one, so the text still yields a barcode.
		if (format == null) {
			type = Barcode.OTHER;
		} else {
			switch (format) {
				case EAN_8:
					type = Barcode.EAN8;
					break;
				case EAN_13:
					type = Barcode.EAN13;
					break;
				case CODE_128:
					type = Barcode.CODE128;
					break;
				case CODE_39:
					type = Barcode.CODE39;
					break;
				case QR_CODE:
					type = Barcode.QR;
					break;
				case CODABAR:
					type = Barcode.CODABAR;
					break;
				// Other zxing formats, such as UPC_A or DATA_MATRIX, become OTHER instead of
				// failing.
				default:
					type = Barcode.OTHER;
					break;
			}
		}
		return new Barcode(text, type);
	}
}
