package com.pelmeria.android.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;

import com.pelmeria.xml.types.Device;

/**
 * Describes the device the app runs on, for the sync URL and the web service requests.
 */
public final class DeviceUtil {

  private DeviceUtil() {

  }

  /**
   * Type is "TABLET" for a smallest screen width of 600 dp or more, else "PHONE".
   */
  public static Device getDevice(Context context) {
    Device device = new Device();
    device.setManufacturer(Build.MANUFACTURER);
    device.setModel(Build.MODEL);
    device.setOsName("Android");
    device.setOsVersionNumber(Build.VERSION.SDK_INT);
    device.setOsVersion(Build.VERSION.RELEASE);
    Configuration config = context.getResources().getConfiguration();
    // smallestScreenWidthDp does not change with orientation, so rotating keeps the type. For
    // example, 411 dp gives PHONE, and 600 or 800 gives TABLET.
    device.setType(config.smallestScreenWidthDp >= 600 ? "TABLET" : "PHONE");
    device.setPlatform("ANDROID");
    String version;
    try {
      version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }
    catch (PackageManager.NameNotFoundException e) {
      // The lookup is for the app's own package. If it fails anyway, the version is sent as null.
      version = null;
    }
    device.setApplicationVersion(version);
    return device;
  }
}
