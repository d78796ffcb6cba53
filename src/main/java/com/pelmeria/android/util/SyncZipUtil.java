/*
 * Seeds the app's core data directory from a sync.zip bundled in assets. It either extracts only
 * the shop configuration entry or the whole archive with progress reporting, and it can check
 * whether that asset exists.
 */
package com.pelmeria.android.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.common.progress.ProgressListener;
import com.pelmeria.android.resources.ResourceId;

import java.io.IOException;
import java.util.Arrays;

/**
 * Helper class to handle initial synch zip.
 *
 */
public class SyncZipUtil {

  public static final String ZIP_FILE_NAME = "sync.zip";

  public static void initShopConfigurationWithZip(Context context) {
    try {
      AssetFileDescriptor fd = context.getAssets().openFd(ZIP_FILE_NAME);
      // we want to extract shop configuration specification
      int resourceId = ResourceId.SHOP_CONFIGURATIONS;
      int domainId = 0;
      // With domainId 0 the entry path is resources/0/<SHOP_CONFIGURATIONS>/c/1/0.dat, which
      // extractZipEntry pulls out under the core data directory.
      String shopSpecPath = "resources/" + domainId + "/" + resourceId + "/c/1/0.dat";
      String rootDir = App.getInstance().getCoreDataDir().getAbsolutePath();
      ZipUtil.extractZipEntry(fd, rootDir, shopSpecPath);
    }
    catch (IOException e) {
      // I/O failures are only logged; callers get no signal that extraction did not happen.
      Log.e("IFXShop", e.getMessage(), e);
    }
  }

  public static void initSyncDataWithZip(Context context, ProgressListener listener) {
    try {
      AssetFileDescriptor fd = context.getAssets().openFd(ZIP_FILE_NAME);
      String rootDir = App.getInstance().getCoreDataDir().getAbsolutePath();
      ZipUtil.extractZip(fd, rootDir, listener);
    }
    catch (IOException e) {
      Log.e("IFXShop", e.getMessage(), e);
    }
  }

  public static boolean isSyncZipAvailable(Context context) {
    boolean result = false;
    try {
      String[] assets = context.getAssets().list("");
      // Looks only at the top level of the assets folder.
      result = Arrays.asList(assets).contains(ZIP_FILE_NAME);
    }
    catch (IOException e) {
      // treated as not available
    }
    return result;
  }
}
