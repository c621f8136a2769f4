// Stand-in for ExoPlayer 2's Util (not served by any registry reachable here): the user agent the app's data sources
// send. Its shortened name e0 extends it.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class Util {
    protected Util() {
    }

    /** "appName/versionName (Linux;Android release)". */
    public static String getUserAgent(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
