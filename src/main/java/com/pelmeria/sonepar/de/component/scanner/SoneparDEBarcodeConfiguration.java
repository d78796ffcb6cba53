/*
 * Builds the barcode handler chain registered for the commerce/wholesale/de product path. It takes
 * the chain from DefaultBarcodeConfiguration unchanged and appends a BarcodeVCardHandler, so the
 * default handlers stay and one more is added.
 */
package com.pelmeria.sonepar.de.component.scanner;

import android.content.Context;

import com.pelmeria.android.component.scanner.BarcodeConfiguration;
import com.pelmeria.android.component.scanner.BarcodeHandlerChain;
import com.pelmeria.android.component.scanner.DefaultBarcodeConfiguration;
import com.pelmeria.android.component.search.CatalogSearchResult;
import com.pelmeria.android.component.search.SearchEngine;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.component.scanner.BarcodeVCardHandler;

@Product(path = "commerce/wholesale/de", productId = BarcodeConfiguration.class)
public class SoneparDEBarcodeConfiguration extends DefaultBarcodeConfiguration {

    @Override
    public BarcodeHandlerChain createBarcodeHandlerChain(SearchEngine<CatalogSearchResult> searchEngine,
            EventHandler eventHandler, Context context) {

        // Starts from the chain the parent builds with the same search engine, event handler and
        // context.
        BarcodeHandlerChain handlerChain = super.createBarcodeHandlerChain(searchEngine, eventHandler, context);

        // add vcard handler
        BarcodeVCardHandler vCardHandler = new BarcodeVCardHandler(context);
        // The handler is appended only after the parent has finished building the chain.
        handlerChain.addBarcodeHandler(vCardHandler);

        return handlerChain;
    }

}
