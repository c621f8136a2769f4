package com.dalveren.spspdt.utils;

import android.content.Context;

import com.dalveren.spspdt.utils.report.ResultCache;

/**
 * Gives out what the collectors gathered. The encrypted values come from the native library,
 * which is a device stand-in here (see NativeBridge), so they are empty.
 */
public final class SpspdtCollector {
    private static final SpspdtCollector INSTANCE = new SpspdtCollector();

    public static SpspdtCollector getInstance() {
        return INSTANCE;
    }

    private SpspdtCollector() {
    }

    /** The collected values as JSON text, keyed by their codes. */
    public String getCollectedInfo() {
        return JsonConverter.toJsonTextOrDefault(ResultCache.getInstance().getAll());
    }

    public String getEncryptedValue(Context context, String alias) {
        return "";
    }
}
