package com.fast.defaultnotch;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String LIBRARY_PACKAGE_NAME = "com.fast.defaultnotch";
  public static final String BUILD_TYPE = "debug";
}
