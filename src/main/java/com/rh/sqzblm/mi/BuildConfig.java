package com.rh.sqzblm.mi;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.rh.sqzblm.mi";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1007;
  public static final String VERSION_NAME = "1.0.7";
}
