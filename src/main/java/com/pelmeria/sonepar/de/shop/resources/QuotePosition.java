/*
 * One quote line: the article, its price, stock, minimum and default order quantities, and an
 * optional icon identifier. Values arrive through SerializableField. equals checks the three long
 * fields first, then the objects null-safely via ObjectsCompat. hashCode hashes the same six
 * fields.
 */
package com.pelmeria.sonepar.de.shop.resources;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ObjectsCompat;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.resources.article.StandardArticle;
import com.pelmeria.sonepar.de.resources.SoneparDEPrice;

public class QuotePosition {

    @SerializableField(position = 0, type = 22)
    @NonNull
    private StandardArticle _article;

    @SerializableField(position = 1, type = 22)
    @NonNull
    private SoneparDEPrice _price;

    /**
     * Primitive long, so an absent value is read as zero rather than null.
     */
    @SerializableField(position = 2, type = 8)
    private long _stock;

    @SerializableField(position = 3, type = 8)
    private long _minimumPerOrder;

    @SerializableField(position = 4, type = 8)
    private long _defaultPerOrder;

    @SerializableField(optional = true, position = 5, type = 22)
    @Nullable
    private IdentByteArray _iconId;

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        QuotePosition that = (QuotePosition) o;

        // The cheap primitive checks run before the object comparisons.
        if (_stock != that._stock) return false;
        if (_minimumPerOrder != that._minimumPerOrder) return false;
        if (_defaultPerOrder != that._defaultPerOrder) return false;
        if (!ObjectsCompat.equals(_article, that._article)) return false;
        if (!ObjectsCompat.equals(_price, that._price)) return false;
        return ObjectsCompat.equals(_iconId, that._iconId);
    }

    @Override
    public int hashCode() {
        // The field order here differs from the order in equals, which is harmless because only
        // equal objects must share a hash. The longs are boxed for the varargs call.
        return ObjectsCompat.hash(_article, _price, _stock, _minimumPerOrder, _iconId, _defaultPerOrder);
    }

    @NonNull
    public StandardArticle getArticle() {
        return _article;
    }

    @NonNull
    public SoneparDEPrice getPrice() {
        return _price;
    }

    public long getStock() {
        return _stock;
    }

    public long getMinimumPerOrder() {
        return _minimumPerOrder;
    }

    /**
     * Narrows the stored long to int. Only values within int range come back unchanged; for
     * example, 2147483648 becomes -2147483648.
     */
    public int getDefaultPerOrder() {
        return (int) _defaultPerOrder;
    }

    /**
     * Null when the optional icon field was absent.
     */
    @Nullable
    public IdentByteArray getIconId() {
        return _iconId;
    }
}
