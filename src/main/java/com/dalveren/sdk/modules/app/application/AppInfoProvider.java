package com.dalveren.sdk.modules.app.application;

/** Hands the SDK the host app's description (version, device, region, environment). */
public interface AppInfoProvider {
    AppInfo2 getAppInfo();
}
