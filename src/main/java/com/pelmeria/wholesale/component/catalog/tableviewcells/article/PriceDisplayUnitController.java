package com.pelmeria.wholesale.component.catalog.tableviewcells.article;

import android.widget.TextView;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Control view with price display unit string info.
 */
@ProductId
public interface PriceDisplayUnitController {

    /**
     * Replaces any earlier observable. Null detaches and clears the view.
     */
    void setArticle(Article.Observable articleObservable);
    /**
     * May be called before or after setArticle.
     */
    void setTextView(TextView textView);
}
