package com.pelmeria.android.component.openurl;

import android.content.Context;
import android.net.Uri;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.service.push.notification.model.RegularNotification;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Marks this interface as a product id for the component factory; implementations are resolved by
 * it.
 */
@ProductId
public interface ExternalCallHandler {

    /**
     * Must be called before handleNotification or handleUrl.
     */
    void init(Context context, EventHandler eventHandler);

    /**
     * Loads resources from a notification's URL and opens the linked content or a information dialog.
     */
    boolean handleNotification(RegularNotification notification);

    /**
     * Loads resources from the given URL and performs the linked event or displays an error dialog.
     */
    boolean handleUrl(Uri url);
}
