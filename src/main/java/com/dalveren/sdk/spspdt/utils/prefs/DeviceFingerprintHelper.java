package com.dalveren.sdk.spspdt.utils.prefs;

import android.content.Context;

/**
 * Holds the application context that the security SDK's preferences are read through.
 */
public final class DeviceFingerprintHelper {
    private static volatile Context context;

    private DeviceFingerprintHelper() {
    }

    public static void init(Context appContext) {
        if (appContext != null) {
            Context app = appContext.getApplicationContext();
            context = app != null ? app : appContext;
        }
    }

    public static Context getContext() {
        return context;
    }
}
