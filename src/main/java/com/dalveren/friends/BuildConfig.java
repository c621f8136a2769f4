package com.dalveren.friends;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";

  public static final String POD_COMMIT_ID = "0970c6dd104bd019ef8504a43f2003130cc45e6f";

  public static final String POD_EXTRA_INFO = "master";

  public static final String POD_GROUP_ID = "com.dalveren";

  public static final String POD_ARTIFACT_ID = "friends-sdk";

  public static final String POD_VERSION = "0.25.1";

  public static final String POD_BRANCH = "master";

  public static final String POD_TIME = "2022-08-22 14:02:41.415";

  public static final String POD_MODE = "patch";

  public static final String POD_MODE_DEV = "dev";

  public static final String POD_MODE_TEST = "test";

  public static final String POD_MODE_UAT = "uat";

  public static final String POD_MODE_RELEASE = "release";

  public static final String POD_MODE_PATCH = "patch";

  public static final String LIBRARY_PACKAGE_NAME = "com.dalveren.friends";
}
