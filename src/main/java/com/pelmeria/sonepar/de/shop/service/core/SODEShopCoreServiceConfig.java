/*
 * Extends the parent service configuration with three quote resources and supplies the user-domain
 * resource ids. getResources takes the list built by the superclass and appends the quote, quote
 * detail and quote position icon resources in that order. Each of these comes from a private
 * builder that is given the same two URLs. The quote resource uses the bulk URL, while the detail
 * and icon resources use the single-resource URL. Only the icon resource gets its own storage
 * descriptor, a key-value store capped at 2000 elements.
 */
package com.pelmeria.sonepar.de.shop.service.core;

import com.pelmeria.android.ifxcore.ConfigurationException;
import com.pelmeria.android.ifxcore.Resource;
import com.pelmeria.android.ifxcore.StorageDescriptor;
import com.pelmeria.android.ifxcore.StorageSizeLimit;
import com.pelmeria.android.ifxcore.StoreType;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.resources.image.Image;
import com.pelmeria.android.service.core.CoreServiceConfig;
import com.pelmeria.sonepar.de.resources.SoneparDEResourceId;
import com.pelmeria.sonepar.de.service.core.SoneparDECoreServiceConfig;
import com.pelmeria.sonepar.de.shop.model.quote.QuotePositionIcon;
import com.pelmeria.sonepar.de.shop.resources.Quote;
import com.pelmeria.sonepar.de.shop.resources.QuoteDetail;
import com.pelmeria.utils.componentfactory.Product;

import java.util.List;

@Product(path = "commerce/wholesale/de/shop", productId = CoreServiceConfig.class)
public class SODEShopCoreServiceConfig extends SoneparDECoreServiceConfig {

    @Override
    public int[] getUserDomainResourceIds() {
        // A new array is created on each call, so a caller that changes its copy does not affect
        // later calls.
        return new int[]{104, 101, 105, 112, 102, 3, 103, 110, 100, 300, 301, 302};
    }

    @Override
    public List<Resource> getResources(String resourceUrl, String resourceBulkUrl) throws ConfigurationException {
        // The superclass list is extended in place, so it must be mutable; an unmodifiable list
        // would make add throw UnsupportedOperationException.
        List<Resource> resources = super.getResources(resourceUrl, resourceBulkUrl);
        resources.add(createQuoteResource(resourceUrl, resourceBulkUrl));
        resources.add(createQuoteDetailResource(resourceUrl, resourceBulkUrl));
        resources.add(createQuotePositionIconResource(resourceUrl, resourceBulkUrl));
        return resources;
    }

    /**
     * The quote resource has no storage descriptor (null) and is read through the bulk URL for
     * both bulk and "all" requests.
     */
    private Resource createQuoteResource(String resourceUrl, String resourceBulkUrl) throws ConfigurationException {
        Resource resource = new Resource(SoneparDEResourceId.QUOTE, "QUOTE", null, Ident.TYPE_BYTE_ARRAY, Quote.class);
        resource.setModelClass(com.pelmeria.sonepar.de.shop.model.quote.Quote.class);
        resource.setBulkUrl(resourceBulkUrl);
        resource.setAllUrl(resourceBulkUrl);
        return resource;
    }

    private Resource createQuoteDetailResource(String resourceUrl, String resourceBulkUrl) throws ConfigurationException {
        // The detail resource also has no storage descriptor and is fetched one item at a time
        // through the single-resource URL.
        Resource resource = new Resource(SoneparDEResourceId.QUOTE_DETAIL, "QUOTEDETAIL", null, Ident.TYPE_BYTE_ARRAY, QuoteDetail.class);
        resource.setModelClass(com.pelmeria.sonepar.de.shop.model.quote.QuoteDetail.class);
        resource.setUrl(resourceUrl);
        return resource;
    }

    private Resource createQuotePositionIconResource(String resourceUrl, String resourceBulkUrl) throws ConfigurationException {
        // A single limit lets the icon store hold at most 2000 elements.
        StorageSizeLimit[] thumbLimits = new StorageSizeLimit[] {StorageSizeLimit.sizeLimitWithMaxElements(2000)};
        StorageDescriptor secureThumbs = new StorageDescriptor(StoreType.KV, thumbLimits);
        // Icons are keyed by byte-array idents, carried as Image resources and mapped to the
        // QuotePositionIcon model.
        Resource resource = new Resource(SoneparDEResourceId.QUOTE_POSITION_ICON, "QUOTEPOSITIONICON", secureThumbs, Ident.TYPE_BYTE_ARRAY, Image.class);
        resource.setModelClass(QuotePositionIcon.class);
        resource.setUrl(resourceUrl);
        return resource;
    }
}
