/*
 * Contract for a component that shows a quantity together with its price. init takes the context,
 * the setters supply the article, price and quantity sources, and getView returns the root group.
 */
package com.pelmeria.android.component.common.positionedit;

import android.content.Context;
import android.view.ViewGroup;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.quantity.Quantity;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface PositionQuantityPriceController {

    void init(Context context);

    ViewGroup getView();

    void setArticle(Article.Observable article);

    void setPrice(Price.Observable price);

    void setQuantity(Quantity quantity);
}
