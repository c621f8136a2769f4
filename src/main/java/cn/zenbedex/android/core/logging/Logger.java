package cn.zenbedex.android.core.logging;

import android.util.Log;

/**
 * Debug log of the device-identifier code.
 */
public final class Logger {
    private static final String TAG = "zenbedex";

    private Logger() {
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
