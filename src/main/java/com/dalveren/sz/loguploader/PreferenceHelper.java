package com.dalveren.sz.loguploader;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    /**
     * Set by getInstance, and replaced on each call. It is null until the first call.
     */
    public static PreferenceHelper instance;
    public SharedPreferences preferences;

    /**
     * The preferences file name is the package name followed by "_preference".
     */
    public PreferenceHelper(Context context) {
        this.preferences = context.getSharedPreferences(context.getPackageName() + "_preference", Context.MODE_PRIVATE);
    }

    public PreferenceHelper(Context context, String appId) {
        this.preferences = context.getSharedPreferences(appId, Context.MODE_PRIVATE);
    }

    public static PreferenceHelper getInstance(Context context) {
        return instance = new PreferenceHelper(context);
    }

}
