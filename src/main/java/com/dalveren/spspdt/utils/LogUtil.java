package com.dalveren.spspdt.utils;

import android.util.Log;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.app.SpsManager;

/**
 * Forwards messages, tagged with an android.util.Log priority, to SpsManager instead of writing
 * them to logcat.
 */
public class LogUtil {
    public static void logError(String message) {
        SpsManager.getInstance().notifyError(Log.ERROR, message);
    }

    public static void logWarn(String message) {
        SpsManager.getInstance().notifyError(Log.WARN, message);
    }

    public static void logVerbose(String message) {
        SpsManager.getInstance().notifyError(Log.VERBOSE, message);
    }

    public static void logDebug(String message) {
        SpsManager.getInstance().notifyError(Log.DEBUG, message);
    }

    public static void logAssert() {
        SpsManager.getInstance().notifyError(Log.ASSERT, StringGuard.decrypt("58", "oooOo0o0o"));
    }

    /**
     * Swallows any failure while formatting or forwarding, so logging from a catch block cannot
     * throw again.
     */
    public static void logErrorThrowable(Throwable throwable) {
        try {
            LogUtil.logError(Log.getStackTraceString(throwable));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void logWarnThrowable(Throwable throwable) {
        try {
            LogUtil.logWarn(Log.getStackTraceString(throwable));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
