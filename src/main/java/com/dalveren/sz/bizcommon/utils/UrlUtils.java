/*
 * Percent-encodes text as UTF-8 for use in URLs, and holds app info taken once from the SDK module
 * registry when the class first loads.
 */
package com.dalveren.sz.bizcommon.utils;

import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sdk.modules.app.application.AppInfo2;
import com.dalveren.sz.log.Logger2;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class UrlUtils {
    public static AppInfo2 application;

    static {
        application = SdkUtilsKt.moduleRegistry.appInfoProvider.getAppInfo();
    }

    public static String urlEncode(String s) {
        // Null or empty input, and any encoding failure, are logged and give an empty string, so
        // callers never receive null.
        if (s != null && !"".equals(s)) {
            try {
                // Spaces become '+' and reserved characters become %XX; for example "a b&c"
                // becomes "a+b%26c".
                return URLEncoder.encode(new String(s.getBytes(), StandardCharsets.UTF_8), "UTF-8");
            } catch (Throwable e) {
                Logger2.report(e, "SZFeedUAInterceptor urlEncode error:" + s, false, false);
            }
        } else {
            Logger2.error("SZFeedUAInterceptor toURLEncoded error:" + s);
        }

        return "";
    }
}
