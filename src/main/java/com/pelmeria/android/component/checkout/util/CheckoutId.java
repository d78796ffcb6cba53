package com.pelmeria.android.component.checkout.util;

import java.util.UUID;

/**
 * The id of one checkout, sent with its order requests so that the server can tell a repeated
 * request of the same checkout from a new order. A new id is made after a reset.
 */
public class CheckoutId
{
    /**
     * @return the id of the current checkout, made on first use
     */
    public String getId()
    {
        // Repeated calls give the same id until reset, so a request sent again carries the id of
        // its checkout.
        if (_id == null)
        {
            _id = UUID.randomUUID().toString();
        }
        return _id;
    }

    /**
     * Ends the current checkout; the next getId gives a new id.
     */
    public void reset()
    {
        _id = null;
    }

    private String _id;
}
