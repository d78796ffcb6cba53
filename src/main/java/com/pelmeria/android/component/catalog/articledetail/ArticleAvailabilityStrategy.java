/*
 * Defines a strategy for showing an article's availability: init receives a context, createView
 * builds the view, updateView fills it from an article and a stock that may be null, and isEnabled
 * reports the enabled state.
 */
package com.pelmeria.android.component.catalog.articledetail;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.stock.Stock;

public interface ArticleAvailabilityStrategy {
    // --------------------------------------------------------------------------------------------
    //
    // Public interface
    //
    // --------------------------------------------------------------------------------------------
    void init(Context context);

    View createView();

    void updateView(View view, Article article, @Nullable Stock stock);

    boolean isEnabled();
}
