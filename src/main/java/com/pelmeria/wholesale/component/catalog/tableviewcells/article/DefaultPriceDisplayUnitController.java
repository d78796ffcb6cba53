/*
 * Shows the name of an article's price display unit in a TextView that may be absent. setArticle
 * moves this observer from the previous article observable to the new one and clears the text in
 * between; onArticleUpdated then writes the unit name, and onArticleUnavailable clears it again.
 * Every write goes through setText, so a missing TextView is tolerated and any text produced
 * before setTextView is called is simply dropped.
 */
package com.pelmeria.wholesale.component.catalog.tableviewcells.article;

import android.widget.TextView;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale", productId = PriceDisplayUnitController.class)
public class DefaultPriceDisplayUnitController implements PriceDisplayUnitController, ArticleObserver {

    private TextView _textView;
    private Article.Observable _articleObservable;


    @Override
    public void onArticleUnavailable(int articleId, int state, int error) {
        reset();
    }


    @Override
    public void onArticleUpdated(Article article) {

        Unit priceDisplayUnit = null;

        // Only a StandardArticle carries a price display unit; any other article type, or a
        // StandardArticle without a unit, leaves the view empty.
        if ( article instanceof StandardArticle ) {
            priceDisplayUnit = ((StandardArticle)article).getPriceDisplayUnit();
        }

        if ( priceDisplayUnit != null ) {

            final String unit = priceDisplayUnit.getName();
            setText(unit);

        } else {
            setText(null);
        }
    }

    @Override
    public void setTextView(TextView textView) {
        _textView = textView;
    }

    @Override
    public void setArticle(Article.Observable articleObservable) {

        if ( _articleObservable != null ) {
            _articleObservable.removeObserver(this);
        }

        reset();

        _articleObservable = articleObservable;

        if ( articleObservable != null ) {
            articleObservable.addObserver(this, true);
        }
    }


    private void setText(String text) {
        if ( _textView != null ) {
            _textView.setText(text);
        }
    }


    private void reset() {
        setText(null);
    }
}
