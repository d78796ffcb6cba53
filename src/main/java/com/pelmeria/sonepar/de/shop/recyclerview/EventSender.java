/*
 * Lets a created row item receive the adapter's event handler.
 */
package com.pelmeria.sonepar.de.shop.recyclerview;

import com.pelmeria.android.event.handler.EventHandler;

public interface EventSender {
    void setEventHandler(EventHandler handler);
}
