/*
 * Read-only model over a quote resource that exposes its byte-array id, name, number, issue date
 * and expiration date.
 */
package com.pelmeria.sonepar.de.shop.model.quote;

import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.model.ResourceModel;

import java.util.Date;

public class Quote extends ResourceModel<com.pelmeria.sonepar.de.shop.resources.Quote>
{

    @Override
    public IdentByteArray getId()
    {
        // Narrows the base id to IdentByteArray, so the cast fails unless the model was created
        // with an IdentByteArray id.
        return (IdentByteArray) super.getId();
    }

    public String getName()
    {
        return getInstance().getName();
    }

    public String getNumber()
    {
        return getInstance().getNumber();
    }

    public Date getDate()
    {
        return getInstance().getDate().toDate();
    }

    public Date getExpirationDate()
    {
        return getInstance().getExpirationDate().toDate();
    }
}
