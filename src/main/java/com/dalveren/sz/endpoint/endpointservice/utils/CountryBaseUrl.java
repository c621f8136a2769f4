/*
 * Works out the endpoint service base URL once, from the SDK's AppInfo. If AppInfo has a non-empty
 * mmsOverride, the key "endpoint.mms" goes to ChatBaseUtils.buildUrl. Otherwise the key gets "."
 * plus the environment name appended, with "test" used when AppInfo is missing. The country, which
 * defaults to "id", is only logged.
 */
package com.dalveren.sz.endpoint.endpointservice.utils;

import android.text.TextUtils;

import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sdk.modules.ModuleRegistry;
import com.dalveren.sdk.modules.app.application.AppInfo;
import com.dalveren.sdk.modules.app.application.AppInfoProvider;
import com.dalveren.shopeexlog.config.XlogLogger;
import com.dalveren.sz.chatbotbase.ChatBaseUtils;

public class CountryBaseUrl {

    public static String resolveBaseUrl() {
        String country = "id";
        ModuleRegistry registry = SdkUtilsKt.moduleRegistry;
        AppInfoProvider appInfoProvider =
                (registry != null && registry.appInfoProvider != null)
                        ? registry.appInfoProvider
                        : null;
        //获取shopee appInfo
        if (appInfoProvider != null && appInfoProvider.getAppInfo() != null) {
            country = appInfoProvider.getAppInfo().country;
        }

        appInfoProvider = (registry != null && registry.appInfoProvider != null) ? registry.appInfoProvider : null;
        AppInfo appInfo = (appInfoProvider != null) ? appInfoProvider.getAppInfo() : null;

        String baseUrl;
        if (appInfo != null && !TextUtils.isEmpty(appInfo.mmsOverride)) {
            baseUrl = ChatBaseUtils.buildUrl("endpoint.mms");
        } else {
            String shopeeEnvName = "test";
            if (appInfoProvider != null && appInfoProvider.getAppInfo() != null) {
                shopeeEnvName = appInfoProvider.getAppInfo().envName;
            }
            baseUrl = ChatBaseUtils.buildUrl("endpoint.mms." + shopeeEnvName);
        }
        XlogLogger.warn("MmsCountryApi", "baseUrl3: " + baseUrl + " country: " + country);

        return baseUrl;
    }

    /**
     * Computed during class initialization, so the module registry must be set up before this
     * class is first touched. Otherwise the fallback values are fixed for the life of the class,
     * and later AppInfo changes are never seen.
     */
    public static final String baseUrl = resolveBaseUrl();
}
