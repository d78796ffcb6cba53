/*
 * Builds the price of a standard article position by wrapping the price observable loaded from the
 * position's reference in a SoneparDEStandardArticlePositionPrice tied to the position's article.
 * setPosition must run before any loadPrice call, because loading reads _position. Each load
 * creates a fresh price observable and passes the previous one to its adoptObservers, so observers
 * registered on an earlier load are offered to the new one. The loader also registers itself as a
 * state listener on the position it is given.
 */
package com.pelmeria.sonepar.de.model.shop.price;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.ifxcore.model.ResourceModelStateChangeListener;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceObserver;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.model.user.position.StandardArticlePositionPriceLoader;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Standard {@link StandardArticlePositionPriceLoader} implementation.
 *            
 */
@Product(
        path = "commerce/wholesale/de", 
        productId = StandardArticlePositionPriceLoader.class
)		                                
public class SoneparDEStandardArticlePositionPriceLoader implements StandardArticlePositionPriceLoader, ResourceModelStateChangeListener {
    
    /// MEMBERS
    
    private StandardArticlePosition _position;
    /**
     * Observable returned by the latest load; it stays null until the first load and is the source
     * of observers for the next one.
     */
    private SoneparDEStandardArticlePositionPrice.Observable _observable;
    
    
    /// METHODS
    
    /**
     * {@inheritDoc}
     */
    @Override
    public Price.Observable loadPrice() {
        return loadPositionPriceObservable();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Price.Observable loadPrice(PriceObserver observer) {
        // The observer is added after the new observable has adopted the earlier observers, so it
        // joins the freshly built observable.
        Price.Observable observable = loadPrice();
        observable.addObserver(observer, true);
        return observable;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setPosition(StandardArticlePosition position) {
        _position = position;
        _position.addStateChangeListener(this, true);
    }

    @Override
    public void onStateChanged(@NonNull ResourceModel<?> model, @NonNull ResourceModelState state) {

    }

    private SoneparDEStandardArticlePositionPrice.Observable loadPositionPriceObservable() {
        // Throws NullPointerException if setPosition has not been called yet.
        Price.Observable referenceObservable = _position.getReference().loadPrice();
        SoneparDEStandardArticlePositionPrice positionPrice = new SoneparDEStandardArticlePositionPrice(referenceObservable);
        positionPrice.setArticle(_position.getArticle());
        
        SoneparDEStandardArticlePositionPrice.Observable newObservable = positionPrice.getObservable();
        
        // On the first load there is no earlier observable, so adoption is skipped.
        if (_observable != null) {
            newObservable.adoptObservers(_observable);
        }
        
        // Kept so the next load can hand these observers on.
        _observable = newObservable;
        
        return _observable;
    }

}
