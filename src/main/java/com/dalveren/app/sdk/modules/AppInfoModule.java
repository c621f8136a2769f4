/*
 * Builds the app description handed to the SDK by filling an AppInfo2 builder from app utilities,
 * the session's device store, the connectivity helper, Android build fields and the React
 * application, producing a fresh object on every call.
 */
package com.dalveren.app.sdk.modules;

import android.os.Build;

import com.dalveren.app.application.MainApplication;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.app.util.AppConstants;
import com.dalveren.app.util.ConnectionUtil;
import com.dalveren.sdk.modules.app.application.AppInfo2;
import com.dalveren.sdk.modules.app.application.AppInfoProvider;

import java.util.List;

public class AppInfoModule implements AppInfoProvider {

    @Override
    public AppInfo2 getAppInfo() {
        AppInfo2.Builder builder = new AppInfo2.Builder();
        builder.versionCode = AppUtils.getVersionCode();
        builder.deviceId = MainApplication.get().appSession.deviceStore().getDeviceId();
        builder.appConfigId = AppUtils.getAppConfigId();
        // Environment, country, base URL, domain and currency are fixed literals here, not read
        // from configuration, and debug is always false.
        builder.environment = "live";
        builder.country = "AR";
        builder.appConfigKey = AppUtils.getAppConfigKey();
        builder.sdkVersion = AppUtils.getSdkVersion();
        // Network type is sampled at call time, so it reflects the connection when getAppInfo
        // runs.
        builder.networkType = ConnectionUtil.getInstance().getNetworkType();
        builder.manufacturer = Build.MANUFACTURER;
        builder.model = Build.MODEL;
        builder.debug = false;
        List<String> urls = AppConstants.urls;
        builder.baseUrl = "https://store.example/";
        builder.domain = "store.example";
        builder.bundleVersion = ReactApplication.get().getRnVersionNew();
        builder.currency = "ARS";
        return builder.build();
    }
}
