// Stand-in for the live player SDK's dynamic-plugin helper (its plugins come from the Play Store's dynamic
// delivery, which is not here): a plain stand-in; no plugin is downloaded, the request is logged.
package com.dalveren.liveplayersdk;

import android.util.Log;

import com.dalveren.sz.player.api.PluginType;

public final class DynamicSDKUtil {
    private DynamicSDKUtil() {
    }

    public static void triggerDfPluginDownload(PluginType type) {
        Log.i("DynamicSDKUtil", "plugin " + type + " cannot be downloaded here");
    }
}
