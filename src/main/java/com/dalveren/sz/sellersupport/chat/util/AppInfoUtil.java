/*
 * Reads app and user settings from the SDK module registry, with fallbacks for when a module is
 * missing. getAppInfo walks from the registry to the provider and returns null at any gap.
 * getCountry, getEnv and isChineseLocale read from it and substitute defaults, while getUserId and
 * getAccessToken read the user info module in the same null-checked way.
 */
package com.dalveren.sz.sellersupport.chat.util;

import android.text.TextUtils;

import com.dalveren.app.sdk.modules.UserInfoModule;
import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sdk.modules.ModuleRegistry;
import com.dalveren.sdk.modules.app.application.AppInfo;
import com.dalveren.sdk.modules.app.application.AppInfo2;
import com.dalveren.sdk.modules.app.application.AppInfoProvider;
import com.dalveren.sdk.modules.app.userinfo.SdkUserInfo;
import com.dalveren.sdk.modules.app.userinfo.UserInfoProvider;

public class AppInfoUtil {
  public static AppInfo2 getAppInfo() {
    ModuleRegistry moduleRegistry = SdkUtilsKt.moduleRegistry;
    if (moduleRegistry != null) {
      AppInfoProvider appInfoProvider = moduleRegistry.appInfoProvider;
      if (appInfoProvider != null) {
        return appInfoProvider.getAppInfo();
      }
    }
    return null;
  }

  public static String getCountry() {
    AppInfo appInfo = getAppInfo();
    String defaultCountry = "ID";
    // A missing AppInfo and an empty country both fall back to "ID".
    String country = appInfo == null ? defaultCountry : appInfo.country;
    return !TextUtils.isEmpty(country) ? country : defaultCountry;
  }

  public static String getEnv() {
    AppInfo appInfo = getAppInfo();
    String defaultEnv = "live";
    String env = appInfo == null ? defaultEnv : appInfo.env;
    // Same fallback as getCountry: null info or an empty env yields "live".
    return !TextUtils.isEmpty(env) ? env : defaultEnv;
  }

  public static long getUserId() {
    ModuleRegistry moduleRegistry = SdkUtilsKt.moduleRegistry;
    UserInfoProvider userInfoProvider;
    SdkUserInfo sdkUserInfo;
    if (moduleRegistry != null && (userInfoProvider = moduleRegistry.userInfoProvider) != null) {
      // The provider is cast to UserInfoModule; any other implementation would throw
      // ClassCastException here.
      sdkUserInfo = ((UserInfoModule) userInfoProvider).getUserInfo();
    } else {
      sdkUserInfo = null;
    }

    // 0 signals that no user info is available.
    long userId = sdkUserInfo == null ? 0 : sdkUserInfo.userId;
    return userId;
  }

  public static String getAccessToken() {
    ModuleRegistry moduleRegistry = SdkUtilsKt.moduleRegistry;
    UserInfoProvider userInfoProvider;
    SdkUserInfo sdkUserInfo;
    if (moduleRegistry != null && (userInfoProvider = moduleRegistry.userInfoProvider) != null) {
      sdkUserInfo = ((UserInfoModule) userInfoProvider).getUserInfo();
    } else {
      sdkUserInfo = null;
    }

    // With no user info the token is empty, so callers' headers read just "Bearer ".
    String accessToken = sdkUserInfo == null ? "" : sdkUserInfo.token;
    return accessToken;
  }

  public static boolean isChineseLocale() {
    AppInfo appInfo = getAppInfo();
    String locale = appInfo != null ? appInfo.locale : null;
    // The "id" fallback matches neither Chinese tag, so missing info gives false.
    if (locale == null) {
      locale = "id";
    }
    // The comparison ignores case, so "ZH-HANT" also matches.
    return "zh-Hant".equalsIgnoreCase(locale) || "zh-Hans".equalsIgnoreCase(locale);
  }

  public static boolean isTwRegion() {
    // With no app info the country defaults to "ID", so this returns false.
    return "TW".equalsIgnoreCase(getCountry());
  }
}
