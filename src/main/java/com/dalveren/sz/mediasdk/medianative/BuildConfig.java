package com.dalveren.sz.mediasdk.medianative;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.dalveren.sz.mediasdk.medianative";
  public static final String BUILD_TYPE = "release";
  public static final String POD_ARTIFACT_ID = "medianative";
  public static final String POD_GROUP_ID = "com.dalveren.sz";
  public static final String POD_VERSION = "1.15.28";
  public static final String POD_EXTRA_INFO = "dev-2.92";
  public static final String POD_TIME = "2022-08-30 16:05:09.650";
  public static final String POD_COMMIT_ID = "19762fa84429982d66bf41e01c02133a01c4ffd6";
  public static final String POD_BRANCH = "dev-2.92";
  public static final String POD_MODE_TEST = "test";
  public static final String POD_MODE_DEV = "dev";
  public static final String POD_MODE_UAT = "uat";
  public static final String POD_MODE_RELEASE = "release";
  public static final String POD_MODE_PATCH = "patch";
  public static final String POD_MODE = "patch";
}
