package com.pelmeria.sonepar.de.shop.model.quote;

import android.graphics.Bitmap;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.image.Image;
import com.pelmeria.android.ui.image.remote.BitmapProvider;
import com.pelmeria.sonepar.de.resources.SoneparDEResourceId;

/**
 * Image model for a quote position icon, also serving as a bitmap source for remote image views.
 */
public class QuotePositionIcon extends ResourceModel<Image> implements BitmapProvider
{

    private Observable _observable;
    private Ident _ident;

    /**
     * Gets the quote position icon as bitmap, can be {@code null}.
     */
    @Override
    public Bitmap getBitmap()
    {
        // The bitmap may be null, but a missing instance throws here.
        return getInstance().getBitmap();
    }

    /**
     * Unlike QuoteDetail this does not call super; it only forwards the state to observers.
     */
    @Override
    protected void onStateChanged(ResourceModelState state)
    {
        getObservable().notifyOnStateChanged(state);
    }

    /**
     * Gets an observable to load the specified quote position icon.
     *
     * @param ident the identifier, used to load a icon
     * @return the observable of this quote position icon.
     * @see Observable
     */
    public static Observable load(Ident ident)
    {
        // The ident is set each time the model is fetched.
        QuotePositionIcon icon = (QuotePositionIcon) App.getInstance().getResourceModelManager().getModel(SoneparDEResourceId.QUOTE_POSITION_ICON, ident);
        icon.setIdent(ident);
        return icon.getObservable();
    }

    /**
     * Created lazily, so one observable exists per model instance.
     */
    public Observable getObservable()
    {
        if (_observable == null)
        {
            _observable = new Observable(this);
        }
        return _observable;
    }

    public Ident getIdent()
    {
        return _ident;
    }

    public void setIdent(Ident ident)
    {
        _ident = ident;
    }

    public static class Observable extends ResourceModelObservable<QuotePositionIcon, QuotePositionIconObserver>
    {
        public Observable(QuotePositionIcon model)
        {
            super(model);
        }

        @Override
        public void notifyModelUpdated(QuotePositionIconObserver observer, QuotePositionIcon model)
        {
            observer.onQuotePositionIconUpdated(model);
        }

        @Override
        protected void notifyModelUnavailable(QuotePositionIconObserver observer, Ident ident, int state, int error)
        {
            // Reports the ident stored on the model, which is null if load was never used.
            observer.onQuotePositionIconUnavailable(getIconIdent(), state, error);
        }

        /**
         * Gets the icon identifier for this model. Might return {@code null}.
         */
        public Ident getIconIdent()
        {
            return getUnsafeModel().getIdent();
        }
    }
}
