/*
 * Pairs a QuotePosition with its identifier. QuoteDetail keeps a list of these pairs. Two
 * instances are equal only when both the identifier and the position are equal.
 */
package com.pelmeria.sonepar.de.shop.resources;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;

public class QuotePositionWithId {

    @SerializableField(position = 0, type = 22)
    @NonNull
    private IdentByteArray _ident;

    @SuppressWarnings("CanBeFinal")
    @SerializableField(position = 1, type = 22)
    @NonNull
    private QuotePosition _position;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        QuotePositionWithId that = (QuotePositionWithId) o;

        // Both fields are required, so neither side is null-checked.
        return _ident.equals(that._ident) && _position.equals(that._position);

    }

    @Override
    public int hashCode() {
        // Combines the identifier and position hashes with factor 31, consistent with equals.
        int result = _ident.hashCode();
        result = 31 * result + _position.hashCode();
        return result;
    }

    @NonNull
    public IdentByteArray getIdent() {
        return _ident;
    }

    @NonNull
    public QuotePosition getPosition() {
        return _position;
    }
}
