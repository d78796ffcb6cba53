/*
 * Shows an article's sales unit as "label: unit" in one text view. setArticle detaches from the
 * previous observable, clears the text and subscribes to the new one. Each onArticleUpdated then
 * rewrites the text, while onArticleUnavailable leaves it as it is. Unlike the price display unit
 * controllers, it registers no price visibility listener, so its text does not depend on price
 * visibility.
 */
package com.pelmeria.sonepar.de.component.catalog.tableviewcells.article;

import android.content.Context;
import android.widget.TextView;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.sonepar.de.lib.R;

/**
 * adapted version of sales unit controller, showing the sales unit behind a short label
 */
public class SoneparDESalesUnitController implements ArticleObserver {
    private static final boolean LOG_DEBUG = false;

    //=========================================================================
    // Member variables
    //=========================================================================
    private Context _context;

    private TextView _textView;

    private Article.Observable _articleObservable;

    //=========================================================================
    // C'Tor
    //=========================================================================

    public SoneparDESalesUnitController(Context context, TextView textView) {
        _context = context;
        _textView = textView;
    }

    //=========================================================================
    // ArticleObserver Implementation
    //=========================================================================
    @Override public void onArticleUpdated(Article article) {
        // With label resource text L and sales unit S the text becomes "L: S"; the view is never
        // hidden and the article type is not checked.
        String salesUnitString=_context.getString(R.string.sales_unit_short);
        setText(salesUnitString+": "+article.getSalesUnit());
    }

    @Override public void onArticleUnavailable(int articleId, int state, int error) {
        // ignore
    }

    //=========================================================================
    // Public Methods
    //=========================================================================

    /**
     * set the active article
     */
    public void setArticle(Article.Observable article) {
        // Detaches from the previous observable so its updates cannot overwrite the new article's
        // text.
        if (_articleObservable != null) {
            _articleObservable.removeObserver(this);
        }

        // Clears the text before subscribing, so an unavailable article, whose callback is
        // ignored, leaves the view empty rather than showing the previous unit.
        reset();
        _articleObservable = article;
        _articleObservable.addObserver(this, true);
    }

    //=========================================================================
    // Private Methods
    //=========================================================================
    private void reset() {
        setText(null);
    }

    private void setText(String text) {
        _textView.setText(text);
    }
}
