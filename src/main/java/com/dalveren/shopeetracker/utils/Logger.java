package com.dalveren.shopeetracker.utils;

import android.util.Log;

/** The tracker's log: debug lines only while DEBUG is on; warnings and errors always. */
public final class Logger {
    private static final String TAG = "ShopeeTracker";
    public static boolean DEBUG = true;

    private Logger() {}

    public static void debug(String tag, String message) {
        if (DEBUG) Log.d(tag, String.valueOf(message));
    }

    public static void debug(String message) {
        debug(TAG, message);
    }

    public static void debug(Throwable throwable) {
        if (DEBUG) Log.d(TAG, String.valueOf(throwable), throwable);
    }

    public static void warn(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void error(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
