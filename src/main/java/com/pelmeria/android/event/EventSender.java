/*
 * Contract for objects that are given an EventHandler through a setter.
 */
package com.pelmeria.android.event;

import com.pelmeria.android.event.handler.EventHandler;

public interface EventSender {

    void setEventHandler(EventHandler eventHandler);

}
