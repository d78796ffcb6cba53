/*
 * Shows a text row for failed article-detail loads. The item observes an ArticleDetail.Observable:
 * a failure stores the error code and sets the matching message, and a successful update clears
 * the text. Codes 1 and 2 show the load-error string and 3 the maintenance string; any other code
 * is only logged.
 */
package com.pelmeria.android.component.catalog.articledetail;

import android.content.Context;
import android.util.Log;

import com.pelmeria.android.common.lists.items.SimpleTextListItem;
import com.pelmeria.android.model.shop.articledetail.ArticleDetail;
import com.pelmeria.android.model.shop.articledetail.ArticleDetailObserver;
import com.pelmeria.ifxshop.R;

public class ArticleDetailErrorItem extends SimpleTextListItem implements ArticleDetailObserver {
    // --------------------------------------------------------------------------------------------
    //
    // Members
    //
    // --------------------------------------------------------------------------------------------

    private ArticleDetail.Observable _articleDetailObservable;
    /**
     * Last error code passed to setError; updateView reads it to choose the message.
     */
    private int _error;

    // --------------------------------------------------------------------------------------------
    //
    // Lifecycle
    //
    // --------------------------------------------------------------------------------------------

    public ArticleDetailErrorItem(final Context context) {
        super(context, R.layout.list_item_text, R.id.text, null, false, 0L);
    }

    // --------------------------------------------------------------------------------------------
    //
    // ArticleDetailObserver implementation
    //
    // --------------------------------------------------------------------------------------------

    @Override
    public void onArticleDetailUnavailable(final int id, final int state, final int error) {
        setError(error);
    }

    @Override
    public void onArticleDetailUpdated(final ArticleDetail articleDetail) {
        // A successful load clears any earlier error text, but _error keeps its last value.
        setText(null);
    }

    // --------------------------------------------------------------------------------------------
    //
    // Public methods
    //
    // --------------------------------------------------------------------------------------------

    public void setArticleDetailObservable(final ArticleDetail.Observable articleDetailObservable) {
        // Detaches from the previous observable first, so the item observes only one source at a
        // time; the new argument must not be null, since addObserver is called on it.
        if (_articleDetailObservable != null) {
            _articleDetailObservable.removeObserver(this);
        }
        _articleDetailObservable = articleDetailObservable;
        _articleDetailObservable.addObserver(this, true);
    }

    /**
     * Can also be called directly, without an observable, to show an error code.
     */
    public void setError(final int error) {
        _error = error;
        updateView();
    }

    // --------------------------------------------------------------------------------------------
    //
    // Private methods
    //
    // --------------------------------------------------------------------------------------------

    private void updateView() {
        final Context context = getContext();
        switch (_error) {
            case 1:
                setText(context.getString(R.string.article_detail_load_error));
                break;

            case 2:
                setText(context.getString(R.string.article_detail_load_error));
                break;

            case 3:
                setText(context.getString(R.string.maintenance_mode));
                break;

            default:
                // For an unknown code, the text shown is left as it was.
                Log.e("IFXShop", "Unknown error while loading article detail: " + _error);
                break;
        }
    }
}
