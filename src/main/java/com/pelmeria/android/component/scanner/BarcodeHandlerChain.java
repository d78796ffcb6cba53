package com.pelmeria.android.component.scanner;

import java.util.ArrayList;
import java.util.List;

public class BarcodeHandlerChain implements BarcodeHandler
{
	private List<BarcodeHandler> _chain;

	public BarcodeHandlerChain()
	{
		_chain = new ArrayList<>();
	}

	/**
	 * Handlers are tried in chain order and the first one that returns true stops the rest; an
	 * empty chain reports the barcode as not handled.
	 */
	@Override
	public boolean handleBarcode(Barcode barcode, BarcodeHandlerDelegate barcodeHandlerDelegate)
	{
		boolean isHandled = false;
		for (BarcodeHandler barcodeHandler : _chain) {
			isHandled = barcodeHandler.handleBarcode(barcode, barcodeHandlerDelegate);
			if (isHandled) {
				break;
			}
		}
		return isHandled;
	}

	/**
	 * Add to the top of the chain. Barcode handler that will be added at the top
	 * of the chain with be invoked first. Barcode handlers for search should be
	 * added first and the barcode handlers for the URL handling should be added
	 * after.
	 *
	 * @param barcodeHandler handler for barcodes
	 */
	public void addBarcodeHandler(BarcodeHandler barcodeHandler)
	{
		// Inserting at index 0 means the last handler added runs first.
		_chain.add(0, barcodeHandler);
	}
}
