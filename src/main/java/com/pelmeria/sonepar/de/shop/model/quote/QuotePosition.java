/*
 * Model for one quote position that wraps the position resource and adds a local order quantity.
 * Whenever an instance is assigned, the quantity is reset from the resource's default per order.
 * Changing it through setQuantity notifies the registered quantity listeners. Listeners are held
 * as weak keys, so one no longer referenced elsewhere can drop out without an explicit removal.
 * Equality compares ids only.
 */
package com.pelmeria.sonepar.de.shop.model.quote;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ObjectsCompat;

import com.pelmeria.android.component.common.positionedit.OnQuantityChangedListener;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.resources.article.StandardArticle;
import com.pelmeria.sonepar.de.resources.SoneparDEPrice;

import java.util.Objects;
import java.util.WeakHashMap;

public class QuotePosition extends ResourceModel<com.pelmeria.sonepar.de.shop.resources.QuotePosition>
{
    /**
     * Used as a weak set: only the keys matter, and every value stored is null.
     */
    private WeakHashMap<OnQuantityChangedListener, Object> _listeners = new WeakHashMap<>();
    /**
     * Kept only in this model; every instance assignment resets it without notifying listeners.
     */
    private int _quantity;

    @Override
    public void setResourceInstance(@Nullable Object instance, boolean clone)
    {
        super.setResourceInstance(instance, clone);
        // Both instance setter paths refresh the quantity, overwriting any value set earlier
        // through setQuantity.
        updateQuantityInternal();
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        QuotePosition that = (QuotePosition) o;
        // Compares only ids, using Objects.equals from KitKat on and ObjectsCompat below it. Two
        // positions with equal ids are therefore equal even when their quantities differ.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? Objects.equals(getId(), that.getId()) : ObjectsCompat.equals(getId(), that.getId());
    }

    @Override
    protected void setInstance(com.pelmeria.sonepar.de.shop.resources.QuotePosition instance)
    {
        super.setInstance(instance);
        updateQuantityInternal();
    }

    public void addQuantityChangedListener(final OnQuantityChangedListener quantityChangedListener)
    {
        _listeners.put(quantityChangedListener, null);
    }

    public void removeQuantityChangedListener(OnQuantityChangedListener quantityChangedListener)
    {
        _listeners.remove(quantityChangedListener);
    }

    /**
     * Gets the standard article of the quote position. Never returns {@code null}.
     */
    @NonNull
    public StandardArticle getArticle()
    {
        return getInstance().getArticle();
    }

    /**
     * Gets the price. Never returns {@code null}.
     */
    @NonNull
    public SoneparDEPrice getPrice()
    {
        return getInstance().getPrice();
    }

    public long getStock()
    {
        return getInstance().getStock();
    }

    public long getMinimumPerOrder()
    {
        return getInstance().getMinimumPerOrder();
    }

    public long getDefaultPerOrder()
    {
        return getInstance().getDefaultPerOrder();
    }

    @Nullable
    public IdentByteArray getIconId()
    {
        return getInstance().getIconId();
    }

    public int getQuantity()
    {
        return _quantity;
    }

    public void setQuantity(int quantity)
    {
        int oldQuantity = _quantity;
        // Only an actual change is stored and broadcast. For example, going from 5 to 5 does
        // nothing, while going from 5 to 7 calls each listener with 7.
        if (quantity != oldQuantity)
        {
            _quantity = quantity;
            notifyObservers(quantity);
        }
    }

    private void notifyObservers(int newQuantity)
    {
        // WeakHashMap defines no iteration order, so listeners are called in no guaranteed
        // sequence.
        for (OnQuantityChangedListener listener : _listeners.keySet())
        {
            listener.onQuantityChanged(newQuantity);
        }
    }

    private void updateQuantityInternal()
    {
        com.pelmeria.sonepar.de.shop.resources.QuotePosition instance = getInstance();
        // Without an instance the previous quantity is kept.
        if (instance != null)
        {
            _quantity = instance.getDefaultPerOrder();
        }
    }
}
