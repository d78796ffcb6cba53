/*
 * Sets the delivery status text and color of an article view from the article's lock state and its
 * stock, then refreshes the enabled state through the inherited updateEnabled. Missing stock is
 * checked first, then the lock, then availability, then loading, then any other state.
 */
package com.pelmeria.sonepar.de.component.catalog.articledetail;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.android.component.catalog.articledetail.ArticleAvailabilityStrategy;
import com.pelmeria.android.component.catalog.articledetail.DefaultArticleAvailabilityStrategy;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.stock.Stock;
import com.pelmeria.sonepar.de.lib.R;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale/de", productId = ArticleAvailabilityStrategy.class)
public class SoneparDEArticleAvailabilityStrategy extends DefaultArticleAvailabilityStrategy {

    @Override
    public void updateView(View pItemView, Article article, @Nullable Stock stock) {
        _article = article;
        _stock = stock;
        TextView delivery = (TextView)pItemView.findViewById(R.id.status_delivery);
        // With null stock the text reads stock unknown even for a locked article, because the lock
        // is only checked inside this branch.
        if (stock != null) {
            boolean isLocked = _article.isLocked();
            // A locked article shows the disabled color and the unavailable text, whatever its
            // stock says.
            if (isLocked) {
                delivery.setTextColor(ContextCompat.getColor(_context, R.color.quantity_disabled));
                delivery.setText(R.string.article_unavailable);
            } else  if (stock.isAvailable()) {
                // Available stock still needs at least one unit in the default warehouse. A
                // quantity of 0 shows the out-of-stock color with the unavailable text; 1 or more
                // shows available.
                if (stock.getQuantityForDefaultWarehouse() >= 1) {
                    delivery.setTextColor(ContextCompat.getColor(_context, R.color.quantity_inStockDelivery));
                    delivery.setText(R.string.article_available);
                } else {
                    delivery.setTextColor(ContextCompat.getColor(_context, R.color.quantity_outOfStock));
                    delivery.setText(R.string.article_unavailable);
                }
            } else  if (stock.isLoading()) {
                delivery.setTextColor(ContextCompat.getColor(_context, R.color.quantity_unknown));
                delivery.setText(R.string.resource_loading_placeholder);
            } else {
                delivery.setTextColor(ContextCompat.getColor(_context, R.color.quantity_unknown));
                delivery.setText(R.string.resource_unavailable_placeholder);
            }
        } else {
            delivery.setTextColor(ContextCompat.getColor(_context, R.color.quantity_unknown));
            delivery.setText(R.string.stock_unknown);
        }
        updateEnabled(pItemView);
    }
};
