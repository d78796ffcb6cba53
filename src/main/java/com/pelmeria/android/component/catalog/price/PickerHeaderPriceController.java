/*
 * Declares a component that supplies a header view for a price, fed by an observable price and
 * article, with a switch for showing the price unit.
 */
package com.pelmeria.android.component.catalog.price;

import android.view.View;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface PickerHeaderPriceController {
    View getView();
    void setPrice(Price.Observable price);
    void setArticle(Article.Observable article);
    void showPriceUnit(boolean show);
}
