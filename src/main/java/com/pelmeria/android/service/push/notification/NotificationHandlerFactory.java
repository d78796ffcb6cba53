/*
 * Declares the single method that turns a push data map into a NotificationHandler; the messaging
 * service obtains the implementation through the component factory.
 */
package com.pelmeria.android.service.push.notification;

import com.pelmeria.android.service.push.notification.handler.NotificationHandler;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.Map;

/**
 * The factory for notification handler instances.
 */
@ProductId
public interface NotificationHandlerFactory {

	NotificationHandler createNotificationHandler(Map<String, String> data);

}
