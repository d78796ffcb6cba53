/*
 * Full view of one quote: the Quote header and its positions, each paired with an identifier. It
 * also holds an optional net price, two agent names and free-text information. Fields are filled
 * through SerializableField and exposed only through getters. equals and hashCode cover every
 * field, so the header, the list and each position are all compared by value.
 */
package com.pelmeria.sonepar.de.shop.resources;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.List;

public class QuoteDetail {

    @SerializableField(position = 0, type = 22)
    @NonNull
    private Quote _quote;

    @SuppressWarnings("CanBeFinal")
    @SerializableField(lengthType = 2, position = 1, type = 24)
    @NonNull
    private List<QuotePositionWithId> _positions;

    /**
     * Boxed Long, so an absent optional price stays null and isn't confused with zero.
     */
    @SerializableField(optional = true, position = 2, type = 8)
    @Nullable
    private Long _netPrice;

    @SerializableField(optional = true, position = 3, type = 13)
    @Nullable
    private String _customerAgent;

    @SerializableField(optional = true, position = 4, type = 13)
    @Nullable
    private String _soneparAgent;

    /**
     * Unlike the other optional strings, this one carries lengthType = 1.
     */
    @SerializableField(lengthType = 1, optional = true, position = 5, type = 13)
    @Nullable
    private String _information;

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        QuoteDetail that = (QuoteDetail) o;

        // Each optional field is compared null-safely, while the required quote and positions are
        // dereferenced directly and must not be null.
        if (_netPrice != null ? !_netPrice.equals(that._netPrice) : that._netPrice != null) return false;
        if (!_quote.equals(that._quote)) return false;
        // List equality is element by element in order, so the same positions in another order
        // make the details unequal.
        if (!_positions.equals(that._positions)) return false;
        if (_customerAgent != null ? !_customerAgent.equals(that._customerAgent) : that._customerAgent != null)
            return false;
        if (_soneparAgent != null ? !_soneparAgent.equals(that._soneparAgent) : that._soneparAgent != null)
            return false;
        return _information != null ? _information.equals(that._information) : that._information == null;
    }

    @Override
    public int hashCode() {
        // Each field is folded in with factor 31 in declaration order, and nulls add 0. Details
        // that are equal under equals therefore share a hash.
        int result = _quote.hashCode();
        result = 31 * result + _positions.hashCode();
        result = 31 * result + (_netPrice != null ? _netPrice.hashCode() : 0);
        result = 31 * result + (_customerAgent != null ? _customerAgent.hashCode() : 0);
        result = 31 * result + (_soneparAgent != null ? _soneparAgent.hashCode() : 0);
        result = 31 * result + (_information != null ? _information.hashCode() : 0);
        return result;
    }

    @NonNull
    public Quote getQuote() {
        return _quote;
    }

    @NonNull
    public List<QuotePositionWithId> getPositions() {
        return _positions;
    }

    @Nullable
    public Long getNetPrice() {
        return _netPrice;
    }

    @Nullable
    public String getCustomerAgent() {
        return _customerAgent;
    }

    @Nullable
    public String getSoneparAgent() {
        return _soneparAgent;
    }

    @Nullable
    public String getInformation() {
        return _information;
    }

}
