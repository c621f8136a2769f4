package com.dalveren.spspdt.stringguard.plugin.utils;

import android.util.Log;

public final class LogMgr {
  private static final boolean mDevelopMode;
  private static final String DefaultTag = "shopee_string_encrypt";
  private static final String SEPERATE = "=========";

  static {
    mDevelopMode = true;
  }

  public static boolean isDevelopMode() {
    return mDevelopMode;
  }

  private LogMgr() {

  }

  public static int i(String s) {
    return Log.v(DefaultTag, "tag: shopee_string_encrypt, msg: " + s);
  }

  public static int i(String msg, Throwable t) {
    return Log.v(DefaultTag, "tag: shopee_string_encrypt, msg: " + msg + "" + t.toString());
  }
}
