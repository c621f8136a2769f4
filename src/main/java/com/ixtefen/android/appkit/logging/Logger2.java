package com.ixtefen.android.appkit.logging;

import android.util.Log;

/**
 * The app's log, written through android.util.Log under the app id. A message with arguments is
 * formatted with String.format. Debug-level lines are written only in debugMode, info-level ones
 * only with verboseLogging; warnings and errors always.
 */
public class Logger2 {
    public static volatile String appId = "AppKit";
    public static volatile boolean debugMode;
    public static volatile boolean verboseLogging;

    protected Logger2() {
    }

    private static String format(String message, Object... args) {
        if (message == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return message;
        }
        try {
            return String.format(message, args);
        } catch (RuntimeException e) {
            StringBuilder sb = new StringBuilder(message);
            for (Object arg : args) {
                sb.append(' ').append(arg);
            }
            return sb.toString();
        }
    }

    // debug
    public static void d(String message, Object... args) {
        if (debugMode) {
            Log.d(appId, format(message, args));
        }
    }

    public static void d(Throwable t) {
        if (debugMode) {
            Log.d(appId, String.valueOf(t), t);
        }
    }

    public static void d(String message, Throwable t) {
        if (debugMode) {
            Log.d(appId, message, t);
        }
    }

    public static void debug(String message, Object... args) {
        d(message, args);
    }

    public static void debug(Throwable t) {
        d(t);
    }

    public static void debug(String message, Throwable t) {
        d(message, t);
    }

    public static void b(String message, Object... args) {
        d(message, args);
    }

    public static void b(String message, Throwable t) {
        d(message, t);
    }

    // info
    public static void i(String message, Object... args) {
        if (verboseLogging) {
            Log.i(appId, format(message, args));
        }
    }

    public static void i(Throwable t) {
        if (verboseLogging) {
            Log.i(appId, String.valueOf(t), t);
        }
    }

    public static void i(String message, Throwable t) {
        if (verboseLogging) {
            Log.i(appId, message, t);
        }
    }

    public static void info(String message, Object... args) {
        i(message, args);
    }

    public static void info(String message, Throwable t) {
        i(message, t);
    }

    public static void log(String message, Object... args) {
        i(message, args);
    }

    public static void log(Throwable t) {
        i(t);
    }

    public static void log(String message, Throwable t) {
        i(message, t);
    }

    public static void logInfo(String message, Object... args) {
        i(message, args);
    }

    public static void logMessage(String message, Object... args) {
        i(message, args);
    }

    public static void logf(String message, Object... args) {
        i(message, args);
    }

    public static void logFormat(String message, Object... args) {
        i(message, args);
    }

    // warning
    public static void w(String message, Object... args) {
        Log.w(appId, format(message, args));
    }

    public static void w(Throwable t) {
        Log.w(appId, String.valueOf(t), t);
    }

    public static void w(String message, Throwable t) {
        Log.w(appId, message, t);
    }

    public static void warn(String message, Object... args) {
        w(message, args);
    }

    public static void warn(Throwable t) {
        w(t);
    }

    public static void warn(String message, Throwable t) {
        w(message, t);
    }

    public static void warning(String message, Object... args) {
        w(message, args);
    }

    public static void warning(Throwable t) {
        w(t);
    }

    // error
    public static void e(String message, Object... args) {
        Log.e(appId, format(message, args));
    }

    public static void e(Throwable t) {
        Log.e(appId, String.valueOf(t), t);
    }

    public static void e(String message, Throwable t) {
        Log.e(appId, message, t);
    }

    public static void c(String message, Object... args) {
        e(message, args);
    }

    public static void c(String message, Throwable t) {
        e(message, t);
    }

    public static void error(String message, Object... args) {
        e(message, args);
    }

    public static void error(Throwable t) {
        e(t);
    }

    public static void error(String message, Throwable t) {
        e(message, t);
    }

    public static void logError(String message, Object... args) {
        e(message, args);
    }

    public static void logError(Throwable t) {
        e(t);
    }

    public static void logError(String message, Throwable t) {
        e(message, t);
    }

    public static void exception(Throwable t) {
        e(t);
    }

    public static void exception(String message, Throwable t) {
        e(message, t);
    }

    public static void logException(Throwable t) {
        e(t);
    }

    public static void logException(String message, Throwable t) {
        e(message, t);
    }
}
