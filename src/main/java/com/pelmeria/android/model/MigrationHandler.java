package com.pelmeria.android.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelmeria.android.App;
import com.pelmeria.utils.componentfactory.Factory;

public class MigrationHandler {

	/**
	 * Activate debugging
	 */
	private static final boolean LOG_DEBUG = false;

	public static final String PREFERENCES_SYNC_VERSION = "syncVersion";
	public static final String PREFERENCES_APP_VERSION = "appVersion";

	protected App _app;

	public MigrationHandler(App app) {
		_app = app;
	}

	/**
	 * Checks if the previously used sync version and the new sync version are
	 * equal. If the two versions are equal, no migration is performed.
	 * Otherwise calls the migrator's migrateSyncVersion. The app version is
	 * checked the same way.
	 * 
	 * @param context
	 *            Current application-context
	 * @param syncVersion
	 */
	public void migrate(Context context, int syncVersion, int appVersion) {

		SharedPreferences prefs = context.getSharedPreferences("com.pelmeria.preferences",
				Context.MODE_PRIVATE);

		// check sync-version
		int oldSyncVersion = prefs.getInt(PREFERENCES_SYNC_VERSION, 0);
		Migrator mig = Factory.instance.create(Migrator.class, context);
		if (oldSyncVersion != syncVersion) {
			// The sync version is handled before the app version.
			if (oldSyncVersion != 0) {
				mig.migrateSyncVersion(context, oldSyncVersion, syncVersion);
			}
			// The new version is stored only after migration returns. If migration throws, the old
			// value stays and migration runs again on the next call.
			SharedPreferences.Editor edit = prefs.edit();
			edit.putInt(PREFERENCES_SYNC_VERSION, syncVersion);
			edit.commit();
		}

		// check new app-version
		int oldAppVersion = prefs.getInt(PREFERENCES_APP_VERSION, 0);
		if (oldAppVersion != appVersion) {
			if (oldAppVersion != 0) {
				mig.migrateAppVersion(context, oldAppVersion, appVersion);
			}
			SharedPreferences.Editor edit = prefs.edit();
			edit.putInt(PREFERENCES_APP_VERSION, appVersion);
			edit.commit();
		}
	}


}
