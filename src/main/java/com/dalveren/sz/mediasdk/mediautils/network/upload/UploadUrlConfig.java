package com.dalveren.sz.mediasdk.mediautils.network.upload;

import android.text.TextUtils;

import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sdk.modules.app.application.AppInfo;

/**
 * Host parts of the media SDK's server URLs, read from the app info: the country domain and the
 * environment sub-domain ("test.", "uat.", "staging."; "" for live).
 */
public class UploadUrlConfig {

    private static AppInfo getAppInfo() {
        return SdkUtilsKt.moduleRegistry != null && SdkUtilsKt.moduleRegistry.appInfoProvider != null
                ? SdkUtilsKt.moduleRegistry.appInfoProvider.getAppInfo() : null;
    }

    public static String getCountryDomain() {
        AppInfo appInfo = getAppInfo();
        return appInfo != null && appInfo.domain != null ? appInfo.domain : "";
    }

    public static String getEnvSuffix() {
        AppInfo appInfo = getAppInfo();
        String env = appInfo != null ? appInfo.envName : null;
        if (TextUtils.isEmpty(env) || "live".equals(env)) {
            return "";
        }
        return env + ".";
    }
}
