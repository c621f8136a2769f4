/*
 * Static accessors that read user and app details from the SDK's shared module registry, each
 * returning a fallback when the registry, provider or info object is absent. App fields go through
 * getAppConfig, which yields null on any missing link. The string getters turn that null into an
 * empty string, getEnv turns it into the live environment, and getUserId falls back to 0. The
 * constants name environments, country codes and config host pieces for callers.
 */
package com.dalveren.szconfigurationcenter.network;

import com.dalveren.app.sdk.modules.UserInfoModule;
import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sdk.modules.ModuleRegistry;
import com.dalveren.sdk.modules.app.application.AppInfo2;
import com.dalveren.sdk.modules.app.application.AppInfoProvider;
import com.dalveren.sdk.modules.app.userinfo.UserInfoProvider;

public class CommonUtilsApi {

    private static final String TAG = "CommonUtilsApi";
    public static final String ENV_UAT = "uat";
    public static final String ENV_TEST = "test";
    public static final String ENV_STAGING = "staging";
    public static final String ENV_LIVE = "live";
    public static final String COUNTRY_ID = "ID";
    public static final String COUNTRY_MY = "MY";
    public static final String COUNTRY_SG = "SG";
    public static final String COUNTRY_PH = "PH";
    public static final String COUNTRY_BR = "BR";
    public static final String COUNTRY_VN = "VN";
    public static final String COUNTRY_TH = "TH";
    public static final String COUNTRY_TW = "TW";
    public static final String COUNTRY_MM = "MM";
    public static final String COUNTRY_IR = "IR";
    public static final String COUNTRY_HK = "HK";

    /**
     * The prefix and suffix are the first and last labels shared by the four base URLs below. Each
     * base URL ends in a dot, so it is not a complete host on its own.
     */
    public static final String BASE_CONFIG_URL_PREFIX = "livetech";
    public static final String BASE_CONFIG_URL_SUFFIX = "shopee";

    public static final String BASE_STAGING_CONFIG_URL = "https://livetech.staging.shopee.";
    public static final String BASE_TEST_CONFIG_URL = "https://livetech.test.shopee.";
    public static final String BASE_UAT_CONFIG_URL = "https://livetech.uat.shopee.";
    public static final String BASE_LIVE_CONFIG_URL = "https://livetech.shopee.";

    /**
     * A result of 0 lands in bucket 1 of percentage checks that use uid % 100 + 1, unless the
     * caller tests for 0 first, as the transport percentage model does.
     */
    public static long getUserId() {
        long userId = 0;
        ModuleRegistry moduleRegistry = SdkUtilsKt.moduleRegistry;
        if(moduleRegistry != null) {
            UserInfoProvider userInfoProvider = moduleRegistry.userInfoProvider;
            if(userInfoProvider!=null){
                // Requires the registered provider to be a UserInfoModule. Any other
                // implementation makes this cast throw ClassCastException.
                UserInfoModule userInfoModule = (UserInfoModule) userInfoProvider;
                userInfoModule.getUserInfo();
                userId = userInfoModule.getUserInfo().userId;
            }
        }
        return userId;
    }

    /**
     * Repeats the null chain of getAppConfig inline and returns "" when any link is missing. A
     * present AppInfo2 with a null country still returns null.
     */
    public static String getCountry() {
        ModuleRegistry moduleRegistry = SdkUtilsKt.moduleRegistry;
        AppInfoProvider appInfoProvider = moduleRegistry == null ? null : moduleRegistry.appInfoProvider;
        AppInfo2 appInfo2 = appInfoProvider == null ? null : appInfoProvider.getAppInfo();
        return appInfo2 == null ? "" : appInfo2.country;
    }

    public static String getAppId() {
        AppInfo2 appInfo2 = getAppConfig();
        return appInfo2 == null ? "" : appInfo2.appConfigId;
    }


    /**
     * Single source for the app getters below: null when the registry or provider is missing,
     * otherwise whatever getAppInfo returns, which may itself be null.
     */
    public static AppInfo2 getAppConfig() {
        ModuleRegistry moduleRegistry = SdkUtilsKt.moduleRegistry;
        AppInfoProvider appInfoProvider = moduleRegistry == null ? null : moduleRegistry.appInfoProvider;
        return appInfoProvider == null ? null : appInfoProvider.getAppInfo();
    }

    /**
     * Like the getters that follow, this returns "" only when no AppInfo2 exists. A present object
     * with a null field passes that null through.
     */
    public static String getAppName() {
        AppInfo2 appInfo2 = getAppConfig();
        return appInfo2 == null ? "" : appInfo2.appName;
    }

    public static String getAppSecret() {
        AppInfo2 appInfo2 = getAppConfig();
        return appInfo2 == null ? "" : appInfo2.appConfigKey;
    }

    public static String getAppChannel() {
        AppInfo2 appInfo2 = getAppConfig();
        return appInfo2 == null ? "" : appInfo2.appChannel;
    }

    public static String getAppVersion() {
        AppInfo2 appInfo2 = getAppConfig();
        return appInfo2 == null ? "" : appInfo2.appVersion;
    }

    public static String getDeviceId() {
        AppInfo2 appInfo2 = getAppConfig();
        return appInfo2 == null ? "" : appInfo2.deviceId;
    }

    public static String getOsVersion() {
        AppInfo2 appInfo2 = getAppConfig();
        return appInfo2 == null ? "" : appInfo2.osVersion;
    }

    public static String getDeviceModel() {
        AppInfo2 appInfo2 = getAppConfig();
        return appInfo2 == null ? "" : appInfo2.deviceModel;
    }

    /**
     * Falls back to ENV_LIVE rather than "", so missing app info reads as the live environment.
     */
    public static String getEnv() {
        ModuleRegistry moduleRegistry = SdkUtilsKt.moduleRegistry;
        AppInfoProvider appInfoProvider = moduleRegistry == null ? null : moduleRegistry.appInfoProvider;
        AppInfo2 appInfo2 = appInfoProvider == null ? null : appInfoProvider.getAppInfo();
        return appInfo2 == null ?ENV_LIVE : appInfo2.environment;
    }
}
