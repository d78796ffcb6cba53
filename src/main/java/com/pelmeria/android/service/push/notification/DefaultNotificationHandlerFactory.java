/*
 * Chooses a handler type from the "category" entry of the push data: "DELETE" gives a
 * DeleteNotificationHandler, and any other value, including a missing one, gives a
 * RegularNotificationHandler. The handler is created through the injected ComponentFactory and
 * then filled from the same data map. That map is kept in a field that
 * createNotificationHandler(Class) reads, so the map-taking method must run first. Subclasses can
 * override createNotificationHandlerByCategory to add categories.
 */
package com.pelmeria.android.service.push.notification;

import com.pelmeria.android.service.push.notification.handler.DeleteNotificationHandler;
import com.pelmeria.android.service.push.notification.handler.NotificationHandler;
import com.pelmeria.android.service.push.notification.handler.RegularNotificationHandler;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.Map;

/**
 * The default {@link NotificationHandlerFactory}. Injects the factory to inject the appropriate
 * notification handler for the notification. If it is handling a delete push message -&gt; injects
 * the {@link DeleteNotificationHandler}
 */
@Product(path = "commerce", productId = NotificationHandlerFactory.class)
public class DefaultNotificationHandlerFactory implements NotificationHandlerFactory {

	private static final String DELETE_CATEGORY = "DELETE";

	@Inject
	private ComponentFactory _factory;

	private Map<String, String> _data;

	@Override
	public NotificationHandler createNotificationHandler(Map<String, String> data) {
		_data = data;

		String category = _data.get("category");

		return createNotificationHandlerByCategory(category);
	}

	protected NotificationHandler createNotificationHandlerByCategory(String category) {

		// The comparison is case-sensitive, so "delete" yields a regular handler.
		if (category != null && category.equals(DELETE_CATEGORY)) {

			return createNotificationHandler(DeleteNotificationHandler.class);

		} else {

			return createNotificationHandler(RegularNotificationHandler.class);

		}
	}

	/**
	 * Final so every subclass still fills the created handler from the stored data.
	 */
	protected final NotificationHandler createNotificationHandler(Class<? extends NotificationHandler> notificationType) {

		NotificationHandler syncNotification = _factory.create(notificationType);
		syncNotification.fromData(_data);

		return syncNotification;
	}
}
