/*
 * Component-factory hook that builds the handler chain a scan is passed to and the transformer
 * chain applied to barcodes before a catalog search. Implementations decide which handlers run and
 * in what order.
 */
package com.pelmeria.android.component.scanner;

import android.content.Context;

import com.pelmeria.android.component.search.CatalogSearchResult;
import com.pelmeria.android.component.search.SearchEngine;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Provides the configurations for the barcodes handlers.
 */
@ProductId
public interface BarcodeConfiguration
{
	BarcodeHandlerChain createBarcodeHandlerChain(SearchEngine<CatalogSearchResult> searchEngine,
		EventHandler eventHandler,
		Context context);

	BarcodeTransformerChain createBarcodeSearchTransformerChain();
}
