package com.dalveren.sdk.modules.app.application;

/** Hands the SDK the host app's description (version, device, region, environment). */
public interface AppInfoProvider {
    AppInfo2 getAppInfo();

    /** The same app info under the name the model downloader reads it by. */
    default AppInfo2 appInfo() {
        return getAppInfo();
    }
}
