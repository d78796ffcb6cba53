/*
 * Clears stored data when versions change, acting on the App singleton and ignoring the context
 * and version numbers. An app version change deletes only the CA certificate file. A sync version
 * change also empties the core data directory, except paths matching the user.dat pattern.
 */
package com.pelmeria.sonepar.de.model;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.model.Migrator;
import com.pelmeria.android.util.filter.ExcludePathFilter;
import com.pelmeria.utils.common.FileUtil;
import com.pelmeria.utils.componentfactory.Product;

import java.io.FileFilter;

@Product(productId = Migrator.class, path = "commerce/wholesale/de")
public class SoneparDEMigrator implements Migrator {

    private static final boolean LOG_DEBUG = false;

    @Override
    public void migrateAppVersion(Context readerContext, int oldVersion, int newVersion) {
        App app = App.getInstance();
        app.getCacertFile().delete();
    }

    @Override
    public void migrateSyncVersion(Context readerContext, int oldVersion, int newVersion) {
        App app = App.getInstance();

        // keep the user file, delete everything else in the core data folder
        FileFilter filter = new ExcludePathFilter(".*user\\.dat");

        // The filter is applied while deleting the core data directory's contents, before the
        // certificate file goes.
        FileUtil.delete(app.getCoreDataDir(), filter);
        app.getCacertFile().delete();
    }
}
