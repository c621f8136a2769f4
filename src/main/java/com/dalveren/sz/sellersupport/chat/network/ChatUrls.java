package com.dalveren.sz.sellersupport.chat.network;

import android.text.TextUtils;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.util.AppConstants;
import com.dalveren.ar.dfpluginshopee15.R;
import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sdk.modules.ModuleRegistry;
import com.dalveren.sdk.modules.app.application.AppInfo2;
import com.dalveren.sdk.modules.app.application.AppInfoProvider;
import com.dalveren.sz.sellersupport.chat.util.AppInfoUtil;

public class ChatUrls {

  public static String getDomain() {
    ModuleRegistry moduleRegistry = SdkUtilsKt.moduleRegistry;
    AppInfoProvider appInfoProvider;
    AppInfo2 appInfo = null;
    // If the registry, the provider or the app info is missing, the domain falls back to the
    // live-domain resource string.
    if (moduleRegistry != null
        && (appInfoProvider = moduleRegistry.appInfoProvider) != null) {
      appInfo = appInfoProvider.getAppInfo();
    }
    return (appInfo != null)
        ? appInfo.domain
        : AppKitTools.getString(R.string.sz_chat_base_url_domain_live_sg);
  }

  public static String getImageUrl(String url) {
    String baseUrl = "";
    if (TextUtils.isEmpty(url)) {
      return "";
    }
    String suffix;
    // Example: "abc" becomes the base plus "abc_tn", while "abc_tn" is kept as is, so the suffix
    // is never added twice.
    if (url.endsWith("tn")) {
      suffix = "";
    } else {
      suffix = "_tn";
    }
    // relative paths are prefixed with the image base url: the image host of the settings
    // (image.url). A url starting with "http", https included, gets no base.
    if (!url.startsWith("http")) {
      baseUrl = AppConstants.imageUrl();
    }
    return baseUrl + url + suffix;
  }

  public static String getBaseUrl() {
    return "https://" + getEnvSubdomain() + getDomain() + "/";
  }

  public static String getSubdomainBaseUrl(String subdomain) {
    if (TextUtils.isEmpty(subdomain)) {
      subdomain = "";
    } else {
      subdomain = subdomain + ".";
    }

    return "https://" + subdomain + getEnvSubdomain() + getDomain() + "/";
  }

  public static String getEnvSubdomain() {
    String env = AppInfoUtil.getEnv();
    String envSubdomain;
    // Test, uat and staging each map to their own resource string; live and any other value, null
    // included, give no subdomain.
    if ("test".equals(env)) {
      envSubdomain = AppKitTools.getString(R.string.sz_chat_env_test);
    } else if ("uat".equals(env)) {
      envSubdomain = AppKitTools.getString(R.string.sz_chat_env_uat);
    } else if ("staging".equals(env)) {
      envSubdomain = AppKitTools.getString(R.string.sz_chat_env_staging);
    } else if ("live".equals(env)) {
      envSubdomain = "";
    } else {
      envSubdomain = "";
    }
    return envSubdomain;
  }
}
