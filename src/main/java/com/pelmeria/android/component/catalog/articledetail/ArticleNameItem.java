/*
 * Builds a list row that shows an article's name above its article number. When no article is set,
 * null is passed for both lines.
 */
package com.pelmeria.android.component.catalog.articledetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.component.common.tableviewcells.TableCellUtil;
import com.pelmeria.android.model.shop.article.Article;

/**
 * Header row of the article detail with the article's name and number; empty until the article
 * has loaded.
 */
public class ArticleNameItem extends ListItem {

    protected Article _article;

    public ArticleNameItem(Context context, Article article) {
        super(context);

        _article = article;
        // Marked as disabled, so list code that checks isEnabled before calling performClick
        // treats this header as a row that cannot be tapped.
        setEnabled(false);
    }

    @Override
    public View getView() {
        String name = (_article != null) ? _article.getName() : null;
        String number = (_article != null) ? _article.getNumber() : null;
        // A new cell is built on every call and replaces the cached _view, so the row always
        // reflects the article that _article holds at that moment.
        _view = TableCellUtil.buildTextTwoLinesCell(LayoutInflater.from(_context), name, number);
        return _view;
    }
}
