/*
 * Fills in a missing article name on a position. When the position's state becomes available and
 * its stored name is empty, it subscribes to the position's article. On the first article update
 * it unsubscribes and writes "number name" into the position fields.
 */
package com.pelmeria.sonepar.de.model.user.position;

import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.sonepar.de.resources.SoneparDEPositionFields;
import com.pelmeria.utils.common.StringUtil;

public class SoneparDEStandardArticlePosition extends StandardArticlePosition implements ArticleObserver {

    // Debugging constants
    private static final boolean LOG_DEBUG = false;

    @Override
    protected void onStateChanged(ResourceModelState state) {
        super.onStateChanged(state);
        if (state.isAvailable()) {
            // The cast assumes this position's fields are SoneparDEPositionFields.
            SoneparDEPositionFields fields = ((SoneparDEPositionFields)getFields());
            // A name that is already set means no subscription, so a loaded name is never
            // overwritten here.
            if (StringUtil.isEmpty(fields.getArticleName())) {
                Article.Observable articleObservable = getArticleObservable();
                articleObservable.addObserver(this, true);
            }
        }
    }

    @Override
    public void onArticleUpdated(Article article) {
        Article.Observable articleObservable = getArticleObservable();
        // Removing the observer first means only one update is used to set the name.
        articleObservable.removeObserver(this);
        SoneparDEPositionFields fields = ((SoneparDEPositionFields)getFields());
        // For example, number "4711" and name "Cable" give "4711 Cable".
        String articleName = article.getNumber() + " " + article.getName();
        fields.setArticleName(articleName);
    }

    /**
     * The name is left unchanged and the observer stays registered, so a later update can still
     * set it.
     */
    @Override
    public void onArticleUnavailable(int articleId, int state, int error) {
    }
}
