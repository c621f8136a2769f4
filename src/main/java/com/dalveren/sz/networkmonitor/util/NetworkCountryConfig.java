/*
 * Builds the gate URL once, at class load, from a fixed key passed to ChatBaseUtils.buildUrl, logs
 * it with the app's domain and region, and keeps it in a constant.
 */
package com.dalveren.sz.networkmonitor.util;

import com.dalveren.sz.chatbotbase.ChatBaseUtils;
import com.dalveren.sz.mediasdk.util.PlayerUtils;

public class NetworkCountryConfig {

    public static final String SHOPEE_COUNTRY_URL_GATE;

    static {

        // Domain and region only go into the log line; the stored URL is built without them.
        String hostVar = com.dalveren.sdk.SdkUtilsKt.moduleRegistry.appInfoProvider.getAppInfo().domain;
        String regionVar = com.dalveren.sdk.SdkUtilsKt.moduleRegistry.appInfoProvider.getAppInfo().region;
        String gateUrl = ChatBaseUtils.buildUrl("endpoint.mms");
        PlayerUtils.logNetworkMonitorInfo("NetworkCountryApi",
                "getExampleBaseUrl " + hostVar + "," + regionVar + "," + gateUrl);
        SHOPEE_COUNTRY_URL_GATE = gateUrl;
    }
}
