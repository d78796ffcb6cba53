/*
 * Model for one quote detail, managed by the app-wide resource model manager. Each state change
 * rebuilds its list of position models and then forwards the state to a lazily created observable.
 * Callers obtain that observable through a static load method, which fetches or reuses the managed
 * model and records the ident on it. The observable uses that ident to report which detail was
 * unavailable, calling back through QuoteDetailObserver.
 */
package com.pelmeria.sonepar.de.shop.model.quote;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.sonepar.de.resources.SoneparDEResourceId;
import com.pelmeria.sonepar.de.shop.resources.QuotePositionWithId;

import java.util.ArrayList;
import java.util.List;

public class QuoteDetail extends ResourceModel<com.pelmeria.sonepar.de.shop.resources.QuoteDetail>
{
    /**
     * Set by load on every fetch and reported by the observable on unavailability; it is null
     * until load runs.
     */
    private Ident _ident;
    /**
     * The same list instance is kept across reloads and only cleared and refilled, so a list
     * obtained earlier from getPositions sees the new positions.
     */
    private List<QuotePosition> _positions = new ArrayList<>();
    /**
     * Created on first use by getObservable and reused afterwards, so all observers of this model
     * share one observable.
     */
    private Observable _observable;

    @Override
    protected void onStateChanged(@NonNull ResourceModelState state)
    {
        super.onStateChanged(state);

        com.pelmeria.sonepar.de.shop.resources.QuoteDetail instance = getInstance();
        // When there is no instance, the previous positions are kept and observers are still
        // notified below.
        if (instance != null)
        {
            // The new positions are collected in a separate list and swapped in only after every
            // conversion has finished, so an exception midway leaves the old list untouched.
            List<QuotePosition> positions = new ArrayList<>();
            List<QuotePositionWithId> positionWithIds = instance.getPositions();

            for (QuotePositionWithId positionWithId : positionWithIds)
            {
                QuotePosition position = createQuotePosition(positionWithId);
                positions.add(position);
            }

            _positions.clear();
            _positions.addAll(positions);
        }

        // Runs after the positions are replaced, so an update callback already sees the new list.
        getObservable().notifyOnStateChanged(state);
    }

    /**
     * Gets an observable to load the specified quote detail. If the model has no loading process
     * active, it is discarded and requested again with the given max age.
     *
     * @param ident the quote detail identifier, used to load one quote detail from a different data source.
     * @param maxAge the max age for the quote detail. Used to define, when a quote detail gets reloaded.
     * @return the observable of this quote detail.
     * @see Observable
     */
    public static Observable load(Ident ident, int maxAge)
    {
        ResourceModelManager modelManager = App.getInstance().getResourceModelManager();

        QuoteDetail quoteDetail = (QuoteDetail) modelManager.getModel(SoneparDEResourceId.QUOTE_DETAIL, ident, maxAge);
        // If no load is running, the cached model is cancelled, deleted and fetched again, so a
        // fresh model with the given max age replaces it. A load already in progress is reused
        // instead of restarted.
        if (!quoteDetail.isLoading())
        {
            quoteDetail.cancelLoad();
            modelManager.deleteModel(quoteDetail);

            quoteDetail = (QuoteDetail) modelManager.getModel(SoneparDEResourceId.QUOTE_DETAIL, ident, maxAge);
        }
        // Applied to whichever model ends up being returned, including a recreated one.
        quoteDetail.setIdent(ident);

        return quoteDetail.getObservable();
    }

    /**
     * Gets an observable to load the specified quote detail.
     *
     * @see #load(Ident, int)
     */
    public static Observable load(Ident ident)
    {
        // Unlike the max-age overload, an existing managed model is reused as it is and never
        // discarded.
        QuoteDetail quoteDetail = (QuoteDetail) App.getInstance().getResourceModelManager().getModel(SoneparDEResourceId.QUOTE_DETAIL, ident);
        quoteDetail.setIdent(ident);
        return quoteDetail.getObservable();
    }

    /**
     * Wraps one resource position in a QuotePosition whose id is the ident delivered with it.
     * Through setResourceInstance, this also presets its quantity from the position's default per
     * order.
     */
    private static QuotePosition createQuotePosition(QuotePositionWithId positionWithId)
    {
        com.pelmeria.sonepar.de.shop.resources.QuotePosition positionInstance = positionWithId.getPosition();
        QuotePosition positionModel = new QuotePosition();

        Ident ident = positionWithId.getIdent();
        positionModel.setId(ident);
        positionModel.setResourceInstance(positionInstance, false);

        return positionModel;
    }

    /**
     * This getter and the ones that follow read getInstance directly, so they should be called
     * only once a loaded instance exists; onStateChanged shows that the instance can be null.
     */
    @Nullable
    public Long getNetPrice()
    {
        return getInstance().getNetPrice();
    }

    @Nullable
    public String getCustomerAgent()
    {
        return getInstance().getCustomerAgent();
    }

    @Nullable
    public String getSoneparAgent()
    {
        return getInstance().getSoneparAgent();
    }

    @Nullable
    public String getInformation()
    {
        return getInstance().getInformation();
    }

    @NonNull
    public List<QuotePosition> getPositions()
    {
        return _positions;
    }

    public Observable getObservable()
    {
        if (_observable == null)
        {
            _observable = new Observable(this);
        }
        return _observable;
    }

    @NonNull
    public com.pelmeria.sonepar.de.shop.resources.Quote getQuote()
    {
        return getInstance().getQuote();
    }

    public Ident getIdent()
    {
        return _ident;
    }

    public void setIdent(Ident ident)
    {
        _ident = ident;
    }

    /**
     * Maps the generic model callbacks onto QuoteDetailObserver. Unavailability is reported with
     * the ident stored on the model, not the ident the base class passes in.
     */
    public static class Observable extends ResourceModelObservable<QuoteDetail, QuoteDetailObserver>
    {
        public Observable(@NonNull QuoteDetail model)
        {
            super(model);
        }

        @Override
        public void notifyModelUpdated(QuoteDetailObserver observer, QuoteDetail model)
        {
            observer.onQuoteDetailUpdated(model);
        }

        @Override
        protected void notifyModelUnavailable(QuoteDetailObserver observer, Ident ident, int state, int error)
        {
            observer.onQuoteDetailUnavailable(getQuoteDetailIdent(), state, error);
        }

        /**
         * Gets the quote detail identifier (e.g. {@link com.pelmeria.android.ifxcore.identifier.IdentByteArray})
         * for this model. Might return {@code null}.
         */
        public Ident getQuoteDetailIdent()
        {
            // Returns null if load has not yet set an ident on the model.
            return getUnsafeModel().getIdent();
        }
    }
}
