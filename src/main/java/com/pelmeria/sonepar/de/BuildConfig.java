package com.pelmeria.sonepar.de;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.pelmeria.sonepar.de";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "PlayStore";

  public static final int VERSION_CODE = 30001002;

  public static final String VERSION_NAME = "3.0.1";
}
