/*
 * Lets React Native JavaScript report an error message: logEvent wraps the message in a
 * RuntimeException, writes it to the app session's error logger tagged as coming from React
 * Native, then reports that same exception as non-fatal.
 */
package com.dalveren.app.react.modules.app.logging;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.app.apm.ApmManager;
import com.dalveren.app.application.ShopeeApplication;

@ReactModule(name = LoggingModule.NAME)
public class LoggingModule extends ReactContextBaseJavaModule {
  public static final String NAME = "GALog";

  public LoggingModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @ReactMethod
  public void logEvent(String msg) {
    // One exception object gives the logger and the reporter the same message and stack trace.
    RuntimeException ee = new RuntimeException(msg);
    ShopeeApplication.getInstance()
        .appSession
        .errorLogger()
        .e(ee, "crash_from:ReactNative | msg: " + msg);

    ApmManager.getNonFatalManager().reportException(ee);
  }

  @Override
  public String getName() {
    return NAME;
  }
}
