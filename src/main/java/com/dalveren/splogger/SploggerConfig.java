/*
 * Global logger settings held in static fields, plus callback types for uploads. Logging starts
 * on, debug mode starts off, and no handler is set until code assigns one.
 */
package com.dalveren.splogger;

import com.dalveren.splogger.handler.LogHandler2;

public final class SploggerConfig {

  public static final SploggerConfig instance = new SploggerConfig();

  public static interface UploadCallback {
    void onStart();
    void onFailed(String err);
    void onSuccess();
  }

  public static interface SuccessCallback {
    void onSuccess();
  }

  public static LogHandler2 handler = null;
  public static boolean debugMode = false;
  public static boolean loggingEnabled = true;

}
