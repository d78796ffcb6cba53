package com.pelmeria.sonepar.de.component.checkout.returns;

import com.pelmeria.sonepar.de.component.checkout.returns.model.ReturnedArticleListing;
import com.pelmeria.xml.sonepar.de.ReturnInfo;

/**
 * Checkout model part of the returns steps: the returns offered by the server and the listing of
 * articles that go back with the order.
 */
public interface ReturnsModel {

    /**
     * The article categories offered for returns; null when the server sent none.
     */
    ReturnInfo getReturnInfo();

    /**
     * The articles to return. The returns step changes the returned list directly.
     */
    ReturnedArticleListing getReturnedArticleListing();

    /**
     * Replaces the whole listing.
     */
    void setReturnedArticleListing(ReturnedArticleListing returnedArticleListing);
}
