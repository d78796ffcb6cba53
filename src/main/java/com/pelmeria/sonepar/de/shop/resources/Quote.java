/*
 * Holds a quote's number, name, date and expiration date as filled through SerializableField.
 * equals and hashCode compare all four fields by value, so two separately read quotes with the
 * same data are equal. The dates are not marked optional and are used without null checks. Number
 * and name are optional and may be null.
 */
package com.pelmeria.sonepar.de.shop.resources;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.time.DateTime;

public class Quote {

    @SerializableField(position = 2, type = 22)
    private DateTime _date;

    @SerializableField(position = 3, type = 22)
    private DateTime _expirationDate;

    /**
     * Marked optional, unlike the dates, so it can be null. equals and hashCode treat two nulls as
     * a match.
     */
    @SerializableField(optional = true, position = 0, type = 13)
    private String _number;

    @SerializableField(optional = true, position = 1, type = 13)
    private String _name;

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Quote quote = (Quote) o;

        // The dates are dereferenced directly, so both must be set before equals or hashCode is
        // called.
        if (!_date.equals(quote._date)) return false;
        if (!_expirationDate.equals(quote._expirationDate)) return false;
        if (_number != null ? !_number.equals(quote._number) : quote._number != null) return false;
        return _name != null ? _name.equals(quote._name) : quote._name == null;
    }

    @Override
    public int hashCode() {
        // Fields are combined with factor 31 in declaration order. A null number or name adds 0,
        // which keeps the hash consistent with equals.
        int result = _date.hashCode();
        result = 31 * result + _expirationDate.hashCode();
        result = 31 * result + (_number != null ? _number.hashCode() : 0);
        result = 31 * result + (_name != null ? _name.hashCode() : 0);
        return result;
    }

    public String getNumber() {
        return _number;
    }

    public String getName() {
        return _name;
    }

    public DateTime getDate() {
        return _date;
    }

    public DateTime getExpirationDate() {
        return _expirationDate;
    }
}
