/*
 * An AnalyticsMessage subtype carrying an integer transaction id, a revenue amount and an optional
 * tax and shipping amount. It extends AnalyticsMessage directly rather than Hit, so it has no
 * category or context. Its toString starts with the base message fields.
 */
package com.pelmeria.android.service.analytics.model;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

public class Transaction extends AnalyticsMessage {

    @SerializableField(position = 0, type = 6)
    private int _transactionId;

    @SerializableField(position = 1, type = 12)
    private double _revenue;

    /**
     * Boxed so it can be null, in line with optional = true. Revenue is primitive and always has a
     * value, 0.0 by default.
     */
    @SerializableField(position = 2, type = 12, optional = true)
    private Double _tax;

    @SerializableField(position = 3, type = 12, optional = true)
    private Double _shipping;

    public Transaction() {
    }

    /**
     * Stores all four values as given; tax and shipping may be null.
     */
    public Transaction(final int transactionId, final double revenue, final Double tax,
            final Double shipping) {
        _transactionId = transactionId;
        _revenue = revenue;
        _tax = tax;
        _shipping = shipping;
    }

    @Override
    public int getType() {
        // 2 equals Transaction's index in the @PolymorphicObject classes list on AnalyticsMessage.
        return 2;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Starts with the base fields. Unlike the Hit subtypes, it prints tax and shipping even
        // when they are null, as in _tax=null.
        sb.append("Transaction [").append(super.toString());
        sb.append(", _transactionId=").append(_transactionId);
        sb.append(", _revenue=").append(_revenue);
        sb.append(", _tax=").append(_tax);
        sb.append(", _shipping=").append(_shipping);
        sb.append("]");
        return sb.toString();
    }

    public double getRevenue() {
        return _revenue;
    }

    public Double getShipping() {
        return _shipping;
    }

    public Double getTax() {
        return _tax;
    }

    public int getTransactionId() {
        return _transactionId;
    }

    public void setRevenue(final double revenue) {
        _revenue = revenue;
    }

    public void setShipping(final Double shipping) {
        _shipping = shipping;
    }

    public void setTax(final Double tax) {
        _tax = tax;
    }

    public void setTransactionId(final int transactionId) {
        _transactionId = transactionId;
    }

}
