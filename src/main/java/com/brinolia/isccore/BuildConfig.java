package com.brinolia.isccore;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String API_URL = "https://staff.portal-host.example/web_services/";
  public static final String APPLICATION_ID = "com.brinolia.iscore";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "liveapp";
  public static final int VERSION_CODE = 111;
  public static final String VERSION_NAME = "11.1";
}
