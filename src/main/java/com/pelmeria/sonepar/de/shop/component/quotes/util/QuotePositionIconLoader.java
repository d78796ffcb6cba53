/*
 * Loads the bitmap for a quote position's icon and hands it to a caller-supplied listener on the
 * task's post-execute step. loadIcon picks the article icon when the article has an icon id,
 * otherwise the position's own icon, and subscribes this loader to the matching observable. Each
 * update callback starts a LoadBitmapTask that fetches the bitmap in the background. At most one
 * of the two observables stays subscribed at a time, and the listener field is shared by every
 * task this loader starts.
 */
package com.pelmeria.sonepar.de.shop.component.quotes.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.App;
import com.pelmeria.android.common.AsyncTask;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.shop.icon.Icon;
import com.pelmeria.android.model.shop.icon.IconObserver;
import com.pelmeria.android.resources.article.StandardArticle;
import com.pelmeria.android.ui.image.remote.BitmapProvider;
import com.pelmeria.sonepar.de.shop.model.quote.QuotePosition;
import com.pelmeria.sonepar.de.shop.model.quote.QuotePositionIcon;
import com.pelmeria.sonepar.de.shop.model.quote.QuotePositionIconObserver;

public class QuotePositionIconLoader implements IconObserver, QuotePositionIconObserver {

    public interface OnBitmapAvailableListener {
        void onBitmapAvailable(@Nullable Bitmap bitmap);
    }

    /**
     * Read only in onPostExecute, so every finished task reports to the listener passed to the
     * most recent loadIcon call.
     */
    private OnBitmapAvailableListener _listener;
    private QuotePositionIcon.Observable _quotePositionIconObservable;
    private Icon.Observable _iconObservable;
    private ImageSize _imageSize;

    /**
     * The icon size is taken once here, with 0 as the second argument, and reused for every
     * article icon load.
     */
    public QuotePositionIconLoader(Context context) {
        _imageSize = App.getInstance().getImageSizeManager().getArticleIconSize(context, 0);
    }

    /**
     * Failures are ignored, so the listener is not called when an icon cannot be loaded.
     */
    @Override
    public void onIconUnavailable(int iconId, int state, int error) {
    }

    @Override
    public void onIconUpdated(Icon icon) {
        // Each update starts a new background task, so repeated updates lead to repeated listener
        // calls.
        loadBitmap(icon);
    }

    @Override
    public void onQuotePositionIconUnavailable(Ident iconIdent, int state, int error) {

    }

    @Override
    public void onQuotePositionIconUpdated(QuotePositionIcon quotePositionIcon) {
        loadBitmap(quotePositionIcon);
    }

    private void loadBitmap(BitmapProvider bitmapProvider) {
        LoadBitmapTask loadBitmapTask = new LoadBitmapTask();
        loadBitmapTask.execute(bitmapProvider);
    }

    /**
     * The article icon takes precedence when both ids are set; if neither is set, no load starts
     * and earlier subscriptions stay attached.
     */
    public void loadIcon(QuotePosition quotePosition, @NonNull OnBitmapAvailableListener listener) {
        if (useArticleIcon(quotePosition)) {
            loadArticleIcon(quotePosition.getArticle());
        } else if (usePositionIcon(quotePosition)) {
            loadPositionIcon(quotePosition);
        }

        // Set after the load starts; since the listener is only used in onPostExecute, the
        // background task must finish before it is read.
        this._listener = listener;
    }

    private void loadArticleIcon(StandardArticle article) {
        Integer iconId = article.getIconId();
        // The previous observables are detached first, so a loader that is reused for another
        // position stops getting updates for the old icon.
        if (_iconObservable != null) {
            _iconObservable.removeObserver(this);
        }
        if (_quotePositionIconObservable != null) {
            _quotePositionIconObservable.removeObserver(this);
            _quotePositionIconObservable = null;
        }
        _iconObservable = Icon.load(iconId, _imageSize);
        _iconObservable.addObserver(this, true);

    }

    /**
     * Mirrors loadArticleIcon: it detaches both observables and clears the article one, so only
     * the position icon keeps reporting.
     */
    private void loadPositionIcon(QuotePosition quotePosition) {
        IdentByteArray iconId = quotePosition.getIconId();
        if (_quotePositionIconObservable != null) {
            _quotePositionIconObservable.removeObserver(this);
        }
        if (_iconObservable != null) {
            _iconObservable.removeObserver(this);
            _iconObservable = null;
        }
        _quotePositionIconObservable = QuotePositionIcon.load(iconId);
        _quotePositionIconObservable.addObserver(this, true);
    }

    /**
     * getArticle() must not return null here, because getIconId is called on it without a check.
     */
    private boolean useArticleIcon(QuotePosition quotePosition) {
        StandardArticle article = quotePosition.getArticle();
        return ((article.getIconId() != null));
    }

    private boolean usePositionIcon(QuotePosition quotePosition) {
        return quotePosition.getIconId() != null;
    }

    private class LoadBitmapTask extends AsyncTask<BitmapProvider, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(BitmapProvider... params) throws Exception {
            // Only the first provider is used, so each task is executed with exactly one provider.
            BitmapProvider bitmapProvider = params[0];
            return bitmapProvider.getBitmap();
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            _listener.onBitmapAvailable(bitmap);
        }
    }
}
