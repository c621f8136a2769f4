/*
 * Exposes two React Native bridge methods that pass a JavaScript log string to native logging,
 * routing the debug variant to AppLogger.debug and the other to Logger2.print. Each call resolves
 * its promise with null right after logging, so JavaScript can await it.
 */
package com.dalveren.sz.bizcommon.rn.log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.sz.bizcommon.logger.AppLogger;
import com.dalveren.sz.log.Logger2;

@ReactModule(name = com.dalveren.sz.bizcommon.rn.log.SszRnLogModule.NAME)
public class SszRnLogModule extends ReactContextBaseJavaModule {
    /**
     * This is the registered module name JavaScript uses to find the module. It is also the log
     * prefix, so the message "x" is written as "SSZRNLogModule| x".
     */
    public static final String NAME = "SSZRNLogModule";

    public SszRnLogModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void recordRNDebugLog(String log, Promise promise) {
        AppLogger.debug(NAME + "| " + log);
        promise.resolve(null);
    }

    @ReactMethod
    public void recordRNLog(String log, Promise promise) {
        Logger2.print(NAME + "| " + log);
        promise.resolve(null);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
