package com.wellatro.android.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.wellatro.android.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 21100;
  public static final String VERSION_NAME = "2.1.1";
  public static final String BASE_RAF_API_URL = "https://www.travelapp.example/";
  public static final String BASE_SNOWPLOW_URL = "collector.travelapp.example/";
  public static final String BUILD_TIME = "2021-06-09T18:01Z";
  public static final String GIT_SHA = "efe1bf6e";
}
