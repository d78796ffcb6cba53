/*
 * Turns a scanned barcode into a catalog search. The constructor gets the search transformer chain
 * from the factory-provided BarcodeConfiguration. handleBarcode runs each barcode through that
 * chain, then starts either an exact-match search or an ordinary search.
 */
package com.pelmeria.android.component.scanner;

import com.pelmeria.android.App;
import com.pelmeria.android.component.search.CatalogSearchResult;
import com.pelmeria.android.component.search.SearchEngine;
import com.pelmeria.utils.componentfactory.Factory;

public class BarcodeSearchHandler implements BarcodeHandler
{
	private BarcodeTransformerChain _transformerChain;
	private SearchEngine<CatalogSearchResult> _searchEngine;
	private boolean _isFullMatchingEnabled;

	public BarcodeSearchHandler(SearchEngine<CatalogSearchResult> searchEngine)
	{
		this(searchEngine, false);
	}

	public BarcodeSearchHandler(SearchEngine<CatalogSearchResult> searchEngine, boolean isFullMatchingEnabled)
	{
		App app = App.getInstance();
		_searchEngine = searchEngine;
		_isFullMatchingEnabled = isFullMatchingEnabled;

		BarcodeConfiguration barcodeConfig = Factory.instance
			.create(BarcodeConfiguration.class, app);
		_transformerChain = barcodeConfig.createBarcodeSearchTransformerChain();
	}

	@Override
	public boolean handleBarcode(Barcode barcode, BarcodeHandlerDelegate barcodeHandlerDelegate)
	{
		// Transformers may change the value, for example by stripping Codabar start and stop
		// characters, so the length check below sees the transformed value.
		barcode = _transformerChain.transformBarcode(barcode);

		boolean isHandled = false;
		// Values of 3 characters or fewer are left unhandled, so the chain tries its next handler:
		// "123" returns false, while "1234" starts a search.
		if (barcode.getValue().length() > 3) {
			// Fixed at construction; the one-argument constructor uses ordinary search.
			if (_isFullMatchingEnabled) {
				_searchEngine.searchMatch(barcode.getValue());
			} else {
				_searchEngine.search(barcode.getValue());
			}

			isHandled = true;
		}

		return isHandled;
	}
}
