/*
 * Callback that receives the listing whenever it is saved or observed.
 */
package com.pelmeria.sonepar.de.component.checkout.returns.model;

public interface ReturnedArticleListingObserver {

	void onReturnedArticleListingUpdated(ReturnedArticleListing returnedArticleListing);

}
