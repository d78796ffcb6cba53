/*
 * Default BarcodeConfiguration product. It builds a handler chain holding a URL handler and a
 * search handler, and a search transformer chain holding only the Codabar start/stop stripper.
 */
package com.pelmeria.android.component.scanner;

import android.content.Context;

import com.pelmeria.android.component.search.CatalogSearchResult;
import com.pelmeria.android.component.search.SearchEngine;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = BarcodeConfiguration.class)
public class DefaultBarcodeConfiguration implements BarcodeConfiguration
{
	@Override
	public BarcodeHandlerChain createBarcodeHandlerChain(SearchEngine<CatalogSearchResult> searchEngine,
		EventHandler eventHandler,
		Context context)
	{

		BarcodeHandlerChain handlerChain = new BarcodeHandlerChain();

		// addBarcodeHandler inserts at the front, so the URL handler added next runs first. A QR
		// link is offered for opening, and any barcode the URL handler does not take falls through
		// to search.
		handlerChain.addBarcodeHandler(new BarcodeSearchHandler(searchEngine));
		handlerChain.addBarcodeHandler(new BarcodeURLHandler(searchEngine, context));

		return handlerChain;
	}

	@Override
	public BarcodeTransformerChain createBarcodeSearchTransformerChain()
	{
		BarcodeTransformerChain transformerChain = new BarcodeTransformerChain();
		transformerChain.addBarcodeTransformer(new CodabarStripStartStopCharsTransformer());
		return transformerChain;
	}
}
