/*
 * Implements PushService: start() builds the backend URLs and, on API 26 and later, the default
 * notification channel. When the isPushEnabled flag is set, start() also registers a receiver for
 * NOTIFICATION_DELETED_ACTION and subscribes to login changes; each login or logout resends the
 * push registration. The URL getters return null until start() has run. Installation id and push
 * token come from Firebase when push is enabled; otherwise the id comes from the Play services
 * InstanceID and the token is null.
 */
package com.pelmeria.android.service.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.google.android.gms.iid.InstanceID;
import com.google.firebase.iid.FirebaseInstanceId;
import com.pelmeria.android.App;
import com.pelmeria.android.service.login.LoginService;
import com.pelmeria.android.service.push.notification.model.RegularNotification;
import com.pelmeria.android.service.push.servercalls.PushMessageHandledServerCall;
import com.pelmeria.android.service.push.servercalls.PushRegistrationServerCall;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.io.Serializable;
import java.util.UUID;

/**
 * The default {@link PushService}. When started, the service registers the broadcast receiver for
 * catching notification delete events and listens to the login service to update the push
 * registration if the login changes.
 */
@Product(path = "commerce", productId = PushService.class)
public class DefaultPushService implements PushService, LoginService.LoginListener {
	public static final String LOG_TAG = "IFXPush";
	public static final boolean LOG_DEBUG = false;

	private static final String REGISTER_URL_SUFFIX = "register";
	private static final String MESSAGE_URL_SUFFIX = "message";

	@Inject
	private Context _context;

	private String _pushRegistrationUrl;
	private String _pushMessageResponseUrl;

	/**
	 * Built by a static method, so the receiver holds no reference to this service instance.
	 */
	private BroadcastReceiver _deleteListener = createDeleteListener();

	@Override
	public void start() {
		// URLs and the channel are set up even when push is disabled; only the receiver and login
		// listener depend on the flag.
		initUrls();
		initNotificationChannels();

		if (getApp().getConfigBool(R.bool.isPushEnabled)) {
			getApp().registerReceiver(_deleteListener, new IntentFilter(NOTIFICATION_DELETED_ACTION));
			getApp().getLoginService().addLoginListener(this);
		}
	}

	@Override
	public String getPushRegistrationURL() {
		return _pushRegistrationUrl;
	}

	@Override
	public String getPushMessageHandledURL() {
		return _pushMessageResponseUrl;
	}

	@Override
	public UUID getInstallationId() {
		String id;
		if (getApp().getConfigBool(R.bool.isPushEnabled)) {
			id = FirebaseInstanceId.getInstance().getId();
		} else {
			id = InstanceID.getInstance(_context.getApplicationContext()).getId();
		}

		// nameUUIDFromBytes gives a name-based (type 3) UUID, so the same instance id always maps
		// to the same UUID; getBytes uses the platform default charset.
		return UUID.nameUUIDFromBytes(id.getBytes());
	}

	@Override
	public String getPushToken() {
		String token = null;
		if (getApp().getConfigBool(R.bool.isPushEnabled)) {
			token = FirebaseInstanceId.getInstance().getToken();
		}
		return token;
	}

	@Override
	public boolean areNotificationsEnabled() {
		return areNotificationsEnabled(null);
	}

	@Override
	public boolean areNotificationsEnabled(@Nullable String channelId) {
		// The app-wide setting is checked first; the per-channel check runs only on API 26+ with a
		// non-empty id, and a channel that does not exist counts as enabled.
		boolean enabled = NotificationManagerCompat.from(_context).areNotificationsEnabled();
		if (enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !TextUtils.isEmpty(channelId)) {
			NotificationManager notificationManager =
					(NotificationManager) _context.getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
			enabled = channel == null || channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
		}
		return enabled;
	}

	@Override
	public void openNotificationSettings() {
		openNotificationSettings(null);
	}

	@Override
	public void openNotificationSettings(@Nullable String channelId) {
		// Channel can only be used when notifications are enabled
		if (!areNotificationsEnabled()) {
			channelId = null;
		}

		Intent intent = new Intent();
		// Required because the activity is started from the application object, not from an
		// activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
			intent.putExtra(Settings.EXTRA_APP_PACKAGE, _context.getPackageName());
			if (!TextUtils.isEmpty(channelId)) {
				intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId);
			}
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Lollipop to Nougat use the raw action string with app_package and app_uid extras
			// instead of the API 26 constants.
			intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
			intent.putExtra("app_package", _context.getPackageName());
			intent.putExtra("app_uid", _context.getApplicationInfo().uid);
		} else {
			// Before Lollipop there is no notification settings screen, so the app details screen
			// is opened through a package: URI.
			intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setData(Uri.parse("package:" + _context.getPackageName()));
		}
		getApp().startActivity(intent);
	}

	@Override
	public void onLoggedIn() {
		PushRegistrationServerCall.sendCall();
	}

	@Override
	public void onLoggedOut() {
		PushRegistrationServerCall.sendCall();
	}

	private static BroadcastReceiver createDeleteListener() {
		return new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Only RegularNotification extras under the "notificationExtra" key are reported
				// as DELETED; any other extra is ignored.
				Serializable serializable = intent.getSerializableExtra("notificationExtra");
				if (serializable instanceof RegularNotification) {
					long messageId = ((RegularNotification) serializable).getMessageId();
					PushMessageHandledServerCall.sendCall(messageId, PushMessageHandledServerCall.MessageAction.DELETED);
				}
			}
		};
	}

	/**
	 * Both URLs come from the same url_push format string filled with the host name; if that
	 * yields B, the URLs become B/register and B/message.
	 */
	private void initUrls() {
		String hostName = getResources().getString(R.string.host_name);
		_pushRegistrationUrl = getResources().getString(R.string.url_push, hostName)
				+ "/" + REGISTER_URL_SUFFIX;
		_pushMessageResponseUrl = getResources().getString(R.string.url_push, hostName)
				+ "/" + MESSAGE_URL_SUFFIX;
	}

	/**
	 * Runs on every start; creating a channel whose id already exists does not create a second
	 * one, and only updates the existing channel's name.
	 */
	private void initNotificationChannels() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String defaultChannelName = _context.getString(R.string.notification_channel_default);
			NotificationChannel channel = new NotificationChannel(DEFAULT_NOTIFICATION_CHANNEL,
					defaultChannelName, NotificationManager.IMPORTANCE_DEFAULT);
			NotificationManager notificationManager =
					(NotificationManager) _context.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.createNotificationChannel(channel);
		}
	}

	private App getApp() {
		return App.getInstance();
	}

	private Resources getResources() {
		return _context.getResources();
	}
}
