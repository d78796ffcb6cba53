/*
 * Shows the name of an article's sales unit in a TextView fixed at construction. setArticle
 * detaches from any previous observable, blanks the view and attaches to the new one unless it is
 * null; each update then writes the unit name.
 */
package com.pelmeria.wholesale.component.catalog.tableviewcells.article;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;

public class WHSalesUnitController implements ArticleObserver {

    private final TextView _salesUnitView;
    private Article.Observable _articleObservable;

    public WHSalesUnitController(@NonNull TextView salesUnitView) {
        _salesUnitView = salesUnitView;
    }


    /**
     * An unavailable article leaves whatever text was last shown.
     */
    @Override
    public void onArticleUnavailable(int articleId, int state, int error) {
    }


    @Override
    public void onArticleUpdated(Article article) {

        final String unit = article.getSalesUnit().getName();
        _salesUnitView.setText(unit);
    }


    public void setArticle(Article.Observable articleObservable) {

        if ( _articleObservable != null ) {
            _articleObservable.removeObserver(this);
        }

        reset();

        _articleObservable = articleObservable;

        if (articleObservable != null) {
            articleObservable.addObserver(this, true);
        }
    }


    private void reset() {
        _salesUnitView.setText(null);
    }
}
