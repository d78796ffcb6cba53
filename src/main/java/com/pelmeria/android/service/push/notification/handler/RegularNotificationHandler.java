/*
 * Handler contract for regular pushes, narrowing getNotification to RegularNotification for
 * component factory resolution.
 */
package com.pelmeria.android.service.push.notification.handler;

import com.pelmeria.android.service.push.notification.model.RegularNotification;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface RegularNotificationHandler extends NotificationHandler {

	RegularNotification getNotification();
}
