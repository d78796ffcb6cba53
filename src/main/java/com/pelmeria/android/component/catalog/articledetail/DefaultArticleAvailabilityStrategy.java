/*
 * Base for the article availability row strategies. It inflates the shared availability layout and
 * decides whether the row is enabled. init must supply the context before createView. _stock and
 * _article stay null here until a subclass sets them. The row counts as enabled only when both are
 * set and the article is not locked, and updateEnabled shows or hides the caret to match.
 */
package com.pelmeria.android.component.catalog.articledetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.stock.Stock;
import com.pelmeria.ifxshop.R;

public abstract class DefaultArticleAvailabilityStrategy implements ArticleAvailabilityStrategy {

    protected Context _context;
    protected Stock   _stock;

    protected Article _article;

    @SuppressLint("InflateParams")
    @Override
    public View createView() {
        return LayoutInflater.from(_context).inflate(R.layout.article_detail_item_availability, null);
    }

    @Override
    public void init(Context context) {
        _context = context;
    }

    @Override
    public boolean isEnabled() {
        return _stock != null && _article != null && !_article.isLocked();
    }

    protected void updateEnabled(View view) {
        // The caret view is optional in the layout.
        View caret = view.findViewById(R.id.caret);
        if (caret != null) {
            caret.setVisibility(isEnabled() ? View.VISIBLE : View.GONE);
        }
    }
}
