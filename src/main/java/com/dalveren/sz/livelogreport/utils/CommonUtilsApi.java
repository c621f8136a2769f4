package com.dalveren.sz.livelogreport.utils;

import android.content.Context;

import com.dalveren.sz.livelogreport.log.LiveLogConfig;

/** App facts the live SDK sends with its requests. */
public final class CommonUtilsApi {
    private CommonUtilsApi() {
    }

    /** The app's version name, "" before LiveLogConfig has a context or when it is unknown. */
    public static String getAppVersion() {
        Context context = LiveLogConfig.getInstance().getContext();
        if (context == null) {
            return "";
        }
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
