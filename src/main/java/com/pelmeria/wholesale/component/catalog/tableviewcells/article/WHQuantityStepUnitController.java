/*
 * Displays the sales unit name of a StandardArticle in the TextView passed to the constructor.
 * setArticle swaps the observed article and clears the text first; each update writes the unit
 * name, while an unavailable article clears it.
 */
package com.pelmeria.wholesale.component.catalog.tableviewcells.article;

import android.content.Context;
import android.widget.TextView;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.resources.article.Unit;

public class WHQuantityStepUnitController implements ArticleObserver {


    private TextView _textView;
    private Article.Observable _articleObservable;

    public WHQuantityStepUnitController(Context context, TextView unitView) {
        _textView = unitView;
    }

    @Override
    public void onArticleUnavailable(int articleId, int state, int error) {
        setText(null);
    }


    @Override
    public void onArticleUpdated(Article article) {

        // The cast requires every article delivered here to be a StandardArticle; any other type
        // raises a ClassCastException.
        final StandardArticle standardArticle = (StandardArticle)article;
        final Unit salesUnit = standardArticle.getSalesUnit();
        final String unit = salesUnit.getName();
        setText(unit);

    }


    /**
     * The new observable must be non-null because it is registered without a check. The old one is
     * removed first so that one controller follows only one article.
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
