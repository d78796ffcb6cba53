/*
 * Migration hooks from the component factory; MigrationHandler calls each with the stored and new
 * versions when they differ.
 */
package com.pelmeria.android.model;

import android.content.Context;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface Migrator {

	void migrateAppVersion(Context context, int oldAppVersion, int newAppVersion);

	void migrateSyncVersion(Context context, int oldSyncVersion, int newSyncVersion);

}
