/*
 * Shows an article's number in a TextView fixed at construction. setArticle unregisters from the
 * previous observable, blanks the view and registers with the new one; passing null only detaches
 * and leaves the view blank. Updates write getNumber() into the view, and an unavailable article
 * blanks it again.
 */
package com.pelmeria.wholesale.component.catalog.tableviewcells.article;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;

public class WHArticleNumberController implements ArticleObserver {

    private final TextView _articleNumberView;
    private Article.Observable _articleObservable;

    public WHArticleNumberController(@NonNull TextView articleNumberView) {
        _articleNumberView = articleNumberView;
    }


    @Override
    public void onArticleUnavailable(int articleId, int state, int error) {
        reset();
    }


    @Override
    public void onArticleUpdated(Article article) {

        final String number = article.getNumber();
        _articleNumberView.setText(number);
    }


    /**
     * The previous article's number is cleared before the new observable is registered, so it
     * cannot remain next to a different article.
     */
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


    private void reset() {
        _articleNumberView.setText(null);
    }
}
