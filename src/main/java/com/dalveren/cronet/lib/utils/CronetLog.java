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

}
