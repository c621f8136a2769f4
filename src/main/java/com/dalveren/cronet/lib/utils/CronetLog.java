package com.dalveren.cronet.lib.utils;

import android.util.Log;

public class CronetLog {

    /**
     * tag for debugging
     */
    private static final String TAG = "SHPCronet";

    /**
     * Whether the debug mode is turned on
     */
    public static boolean DEBUG_ENABLED = Log.isLoggable(TAG,Log.VERBOSE);

    public static void D(String format, Object... args) {
        if (DEBUG_ENABLED) {
            Log.d(TAG, String.format(format, args));
        }
    }

    public static void I(String format, Object... args) {
        Log.i(TAG, String.format(format, args));
    }

    public static void W(String format, Object... args) {
        Log.w(TAG, String.format(format, args));
    }

}
