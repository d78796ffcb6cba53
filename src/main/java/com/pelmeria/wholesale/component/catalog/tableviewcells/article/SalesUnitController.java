/*
 * Writes the name of an article's sales unit into the TextView given at construction. setArticle
 * detaches this observer from the previously set observable, clears the text and attaches to the
 * new one, after which each update replaces the text.
 */
package com.pelmeria.wholesale.component.catalog.tableviewcells.article;

import android.content.Context;
import android.widget.TextView;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;

public class SalesUnitController implements ArticleObserver {


    private static final boolean    LOG_DEBUG  = false;


    private TextView _textView;
    private Article.Observable _articleObservable;
    private Context _context;

    public SalesUnitController( Context context, TextView textView) {
        _context = context;
        _textView = textView;
    }


    /**
     * An unavailable article leaves the last shown unit in place.
     */
    @Override
    public void onArticleUnavailable(int articleId, int state, int error) {
    }


    @Override
    public void onArticleUpdated(Article article) {


        final String unit = article.getSalesUnit().getName();
        _textView.setText(unit);

    }


    /**
     * Callers must pass a non-null observable, since it is registered without a check.
     */
    public void setArticle(Article.Observable articleObservable) {

        if ( _articleObservable != null ) {
            _articleObservable.removeObserver(this);
        }

        reset();

        _articleObservable = articleObservable;

        articleObservable.addObserver(this, true);
    }


    private void reset() {
        setText(null);
    }


    private void setText(String text) {
        _textView.setText(text);
    }
}
