/*
 * Handler contract for delete pushes, narrowing getNotification to DeleteNotification for
 * component factory resolution.
 */
package com.pelmeria.android.service.push.notification.handler;

import com.pelmeria.android.service.push.notification.model.DeleteNotification;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface DeleteNotificationHandler extends NotificationHandler {

	DeleteNotification getNotification();
}
