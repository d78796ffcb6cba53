/*
 * Shows an article's quantity together with its base unit in one TextView. setArticle subscribes
 * to an Article.Observable; onArticleUpdated stores the article and redraws, and setQuantity
 * stores the number and redraws. Both go through updateView, so the text always reflects the
 * latest quantity and article together.
 */
package com.pelmeria.android.component.checkout.summary;

import android.content.Context;
import android.widget.TextView;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.utils.common.StringUtil;
import com.pelmeria.utils.common.ValidationUtil;

public class ArticleQuantityBaseUnitController implements ArticleObserver {
    /**
     * Null until the first onArticleUpdated; while null, updateView shows the bare quantity.
     */
    private Article _article;
    private Article.Observable _articleObservable;
    private int _quantity;
    private TextView _unitView;

    public ArticleQuantityBaseUnitController(Context context, TextView unitView) {
        ValidationUtil.validateNotNull(unitView, "unitView");
        _unitView = unitView;
    }

    // ArticleObserver

    @Override
    public void onArticleUnavailable(int id, int state, int error) {
        // Clears the text only; the stored article and quantity are kept.
        setUnit(null);
    }

    @Override
    public void onArticleUpdated(Article article) {
        _article = article;
        updateView();
    }

    public void setArticle(Article.Observable articleObservable) {
        // Detaches from the previous article first, so its later updates cannot overwrite the text
        // for the new one.
        if (_articleObservable != null) {
            _articleObservable.removeObserver(this);
        }
        // Clears the text left over from the previous article before subscribing to the new one.
        reset();
        _articleObservable = articleObservable;
        articleObservable.addObserver(this, true);
    }

    public void setQuantity(int quantity) {
        _quantity = quantity;
        updateView();
    }

    // Private

    private void reset() {
        setUnit(null);
    }

    private void setUnit(String unit) {
        _unitView.setText(unit);
    }

    private void updateView() {
        String unit;
        if (_article != null) {
            // joinNonEmpty gets a space separator, the quantity and the base unit; for quantity 3
            // and unit "kg" these pieces are "3" and "kg".
            unit = StringUtil.joinNonEmpty(" ", String.valueOf(_quantity), _article.getBaseUnit());
        } else {
            unit = String.valueOf(_quantity);
        }
        setUnit(unit);
    }
}
