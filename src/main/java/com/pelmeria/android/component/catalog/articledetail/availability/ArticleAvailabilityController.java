/*
 * Contract for a component that renders an article's availability as a cell: callers check
 * isEnabled, take the cell from getCell, and pass an article plus stock data, which may be null,
 * to updateView.
 */
package com.pelmeria.android.component.catalog.articledetail.availability;

import android.support.annotation.Nullable;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.stock.Stock;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface ArticleAvailabilityController {

    boolean isEnabled();

    ComponentUI getCell();

    void updateView(Article article, @Nullable Stock stock);
}
