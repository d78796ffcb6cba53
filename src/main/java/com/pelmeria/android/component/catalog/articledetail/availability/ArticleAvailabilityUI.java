/*
 * UI contract for the availability component that adds applying a style and setting separate
 * delivery and pickup texts to ComponentUI.
 */
package com.pelmeria.android.component.catalog.articledetail.availability;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface ArticleAvailabilityUI extends ComponentUI {

	void applyStyle(ArticleAvailabilityStyle style);

	void setDelivery(String delivery);

	void setPickup(String pickup);
}
