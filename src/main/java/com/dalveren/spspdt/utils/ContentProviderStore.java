package com.dalveren.spspdt.utils;

import android.content.Context;

import com.dalveren.sdk.spspdt.utils.prefs.PreferenceStore;
import com.dalveren.spspdt.app.SpsManager;

/**
 * The SDK's key-value store, kept in PreferenceStore under the SDK's context. Without a context
 * reads give the default and writes are dropped.
 */
public final class ContentProviderStore {
    private ContentProviderStore() {
    }

    private static Context context() {
        return SpsManager.getInstance().getContext();
    }

    public static long getLongValue(String key, long defaultValue) {
        Context context = context();
        return context == null ? defaultValue : PreferenceStore.getLong(context, key, defaultValue);
    }

    public static void putLongValue(String key, long value) {
        Context context = context();
        if (context != null) {
            PreferenceStore.putValue(context, key, value);
        }
    }

    public static String getStringValue(String key, String defaultValue) {
        Context context = context();
        return context == null ? defaultValue : PreferenceStore.getString(context, key, defaultValue);
    }

    public static void putStringValue(String key, String value) {
        Context context = context();
        if (context != null) {
            PreferenceStore.putValue(context, key, value);
        }
    }

    public static void deleteValue(String key) {
        Context context = context();
        if (context != null) {
            PreferenceStore.remove(context, key);
        }
    }
}
