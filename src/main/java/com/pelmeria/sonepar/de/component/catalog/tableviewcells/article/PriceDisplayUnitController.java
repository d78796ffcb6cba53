/*
 * Shows a "label: unit" line for the price display unit of a standard article and hides the text
 * view otherwise. It listens to two sources: the article observable given to setArticle, which
 * calls onArticleUpdated, and the current user's price visibility, which calls
 * onPriceVisibilityChanged. Both paths end in updateView, which recomputes the text from the last
 * stored article and the user's current price visibility.
 */
package com.pelmeria.sonepar.de.component.catalog.tableviewcells.article;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.user.PriceVisibilityListener;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.sonepar.de.lib.R;

/**
 * Simple controller that displays the price display unit of a standard article.
 * The view is hidden when there is no unit or prices are not visible to the user.
 */
public class PriceDisplayUnitController implements ArticleObserver, PriceVisibilityListener {
    private static final boolean LOG_DEBUG = false;
    private Context _context;

    private TextView _textView;

    private Article.Observable _articleObservable;
    private StandardArticle _standardArticle;

    public PriceDisplayUnitController(Context context, TextView textView) {
        _context = context;
        _textView = textView;
        User user = App.getInstance().getCurrentUser();
        // Registered once, on the user object fetched here, so price visibility changes reach
        // updateView even when no article update arrives.
        user.addPriceVisibilityListener(this, false);
    }

    @Override
    public void onArticleUpdated(Article article) {
        // A non-standard article clears the stored article, which makes updateView hide the view.
        if (article instanceof StandardArticle) {
            _standardArticle = (StandardArticle) article;
        } else {
            _standardArticle = null;
        }
        updateView();
    }

    @Override public void onArticleUnavailable(int articleId, int state, int error)
    {
        // ignore
    }

    //===================================================================================================================================
    // PriceVisibilityListener Overrides
    //===================================================================================================================================

    @Override
    public void onPriceVisibilityChanged(boolean isGrossPriceVisible, boolean isNetPriceVisible) {
        updateView();
    }

    //=========================================================================
    // Public Methods
    //=========================================================================

    /**
     * set the active article
     */
    public void setArticle(Article.Observable article) {
        // Detaches from the previous observable first, so updates for an article this view no
        // longer shows cannot change its text.
        if (_articleObservable != null) {
            _articleObservable.removeObserver(this);
        }
        // Clears the stored article and the text before the new observable is attached, so no
        // stale unit shows while the new article loads; visibility stays as it was until
        // updateView runs.
        reset();
        _articleObservable = article;
        _articleObservable.addObserver(this, true);
    }

    //=========================================================================
    // Private Methods
    //=========================================================================
    private void reset() {
        _standardArticle = null;
        setText(null);
    }

    private void setText(String text) {
        _textView.setText(text);
    }

    /**
     * Text is built only when all three conditions hold: a standard article is stored, the current
     * user may see prices, and the article has a price display unit. For label resource text L and
     * unit U the view shows "L: U" and becomes VISIBLE. If any condition fails the view becomes
     * GONE and keeps its old text hidden.
     */
    private void updateView() {
        String text = null;

        if (_standardArticle != null) {
            User user = App.getInstance().getCurrentUser();
            if (user.isPriceVisible()) {
                Unit priceDisplayUnit = _standardArticle.getPriceDisplayUnit();

                if (priceDisplayUnit != null) {
                    String priceDisplayUnitStr = _context.getString(R.string.price_display_unit_short);
                    text = priceDisplayUnitStr + ": " + priceDisplayUnit;
                }
            }
        }

        if (text != null) {
            _textView.setText(text);
            _textView.setVisibility(View.VISIBLE);
        } else {
            _textView.setVisibility(View.GONE);
        }
    }
}
