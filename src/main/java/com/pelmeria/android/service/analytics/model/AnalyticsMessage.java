/*
 * Base class for analytics messages. It holds the fields every message shares: a creation
 * timestamp, a shop id and a new-session flag, each marked with @SerializableField, plus a local
 * id that has no such annotation. The @PolymorphicObject list names AppView, Event and Transaction
 * as its subtypes.
 */
package com.pelmeria.android.service.analytics.model;

import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.resources.Polymorphic;

@PolymorphicObject(classes = {AppView.class, Event.class, Transaction.class})
public abstract class AnalyticsMessage implements Polymorphic {

    @SerializableField(position = 1, type = 10)
    private long _timestamp = System.currentTimeMillis();

    @SerializableField(position = 2, type = 6)
    private int _shopId;

    @SerializableField(position = 0, type = 0)
    private boolean _startsNewSession;

    // Has no @SerializableField, so it is not among the annotated fields; only setId and getId
    // read or write it.
    private int _id;

    public AnalyticsMessage() {
    }

    @Override
    public String toString() {
        // Prints only the session flag and the timestamp; the shop id and the id are left out.
        StringBuilder sb = new StringBuilder();
        sb.append("startsNewSession=").append(_startsNewSession);
        sb.append(", timestamp=").append(_timestamp);
        return sb.toString();
    }

    public int getId() {
        return _id;
    }

    public int getShopId() {
        return _shopId;
    }

    public long getTimestamp() {
        return _timestamp;
    }

    public boolean isStartsNewSession() {
        return _startsNewSession;
    }

    public void setId(final int id) {
        _id = id;
    }

    public void setShopId(final int shopId) {
        _shopId = shopId;
    }

    public void setStartsNewSession(final boolean startsNewSession) {
        _startsNewSession = startsNewSession;
    }

    public void setTimestamp(final long timestamp) {
        _timestamp = timestamp;
    }
}
