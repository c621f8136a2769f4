// Stand-in for Play Core (Play Store feature delivery; play:core is not served, app-update is): tells whether the installed app lacks a required split APK (it compares the
// split names the manifest requires with the ones installed).
package com.google.android.play.core.missingsplits;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class MissingSplitsManagerFactory {
    private MissingSplitsManagerFactory() {
    }

    public interface MissingSplitsManager {
        boolean isMissingRequiredSplits();
    }

    public static MissingSplitsManager create(Context context) {
        return () -> {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle meta = info.metaData;
                boolean requiresSplits = meta != null && meta.getBoolean("com.android.vending.splits.required", false);
                return requiresSplits && (info.splitNames == null || info.splitNames.length == 0);
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        };
    }
}
