/*
 * Handles sync-version changes by deleting the core data directory except paths matching user.dat,
 * then the CA certificate file. App-version changes do nothing.
 */
package com.pelmeria.android.model;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.util.filter.ExcludePathFilter;
import com.pelmeria.utils.common.FileUtil;
import com.pelmeria.utils.componentfactory.Product;

import java.io.FileFilter;

@Product(path="commerce", productId=Migrator.class)
public class DefaultMigrator implements Migrator {

	private static final boolean LOG_DEBUG = false;

	@Override
	public void migrateAppVersion(Context context, int oldAppVersion, int newAppVersion) {
	}

	@Override
	public void migrateSyncVersion(Context context, int oldSyncVersion, int newSyncVersion) {
		App app = App.getInstance();
		
		// Delete the core data, except the user data file
		FileFilter filter = new ExcludePathFilter(".*user\\.dat");
		// The regex matches any path ending in user.dat, which keeps those files out of the
		// deletion.
		FileUtil.delete(app.getCoreDataDir(), filter);
				
		// The boolean result is ignored, so an absent file causes no error.
		app.getCacertFile().delete();
	}

}
