/*
 * Turns a news Action into an Event; init with a context must come before createEvent.
 */
package com.pelmeria.android.component.news;

import android.content.Context;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.resources.action.Action;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface NewsEventFactory
{
    void init(Context context);

    Event createEvent(Action action);
}
