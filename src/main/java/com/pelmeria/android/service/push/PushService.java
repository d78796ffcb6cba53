package com.pelmeria.android.service.push;

import android.support.annotation.Nullable;

import com.pelmeria.utils.componentfactory.ProductId;

import java.util.UUID;

/**
 * Responsible to start the push service and to hand over information of the push service
 * like push registration token or urls.
 */
@ProductId
public interface PushService {

	/** The broadcast action used to register the broadcast receiver for delete events. */
	String NOTIFICATION_DELETED_ACTION = "NOTIFICATION_DELETED";

	/** The default channel to use when notifications are sent. */
	String DEFAULT_NOTIFICATION_CHANNEL = "default_channel";

	/** Start the push service. */
	void start();

	/**
	 * @return The URL to register the device on the push backend.
	 */
	String getPushRegistrationURL();

	/**
	 * @return The URL to send message handled events to via the push message handled call.
	 */
	String getPushMessageHandledURL();

	/**
	 * @return The id of the installation. It is derived from the instance id of the device.
	 */
	UUID getInstallationId();

	/**
	 * @return The push token for the device or <code>null</code> if push is disabled.
	 */
	String getPushToken();

	/**
	 * Returns if the user has enabled or disabled notifications in the settings.
	 * @return <code>true</code> if the user has enabled notifications, <code>false</code>
	 * otherwise.
	 */
	boolean areNotificationsEnabled();

	/**
	 * Returns if the user has enabled or disabled notifications in the settings for a specific channel. The channel is only used from API version 26. If the channelId is <code>null</code> (or <code>isEmpty()</code>), the general setting is returned.
	 * @param channelId The channel id or <code>null</code>/<code>isEmpty()</code> to check the overall state of all channels.
	 * @return <code>true</code> if the user has enabled notifications for the given channel, <code>false</code>
	 * otherwise.
	 */
	boolean areNotificationsEnabled(@Nullable String channelId);

	/**
	 * Open the system settings screen for notifications.
	 */
	void openNotificationSettings();

	/**
	 * Open the system settings screen for notifications for a specific channel. The channel is only used from API version 26. If the channelId is <code>null</code> (or <code>isEmpty()</code>), the settings for all channels is shown.
	 * @param channelId The channel id or <code>null</code>/<code>isEmpty()</code> to show the settings of all channels.
	 */
	void openNotificationSettings(@Nullable String channelId);
}
