/*
 * Same application as WHApp, but installs MultiDex right after the base context is attached.
 */
package com.pelmeria.wholesale;

import android.content.Context;
import android.support.multidex.MultiDex;

public class WHMultiDexApp extends WHApp {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        MultiDex.install(this);
    }

}
