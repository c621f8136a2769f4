/*
 * Holds the AppInfoProvider taken from the SDK module registry and percent-encodes text for URLs
 * in UTF-8.
 */
package com.dalveren.sz.mediasdk.mediautils.network;

import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sdk.modules.app.application.AppInfoProvider;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class SSZNetUtils {
    /**
     * Read when the class loads, so any first use, even urlEncode, needs SdkUtilsKt.moduleRegistry ready.
     */
    public static AppInfoProvider applicationModule = SdkUtilsKt.moduleRegistry.appInfoProvider;

    public static String urlEncode(String urlText) {
        // Null or empty input is logged as a warning and gives "".
        if (urlText == null || urlText.equals("")) {
            MediaUtils.logWarning("SSZNetUtils", "SZMediaSDKUAInterceptor toURLEncoded error:" + urlText);
            return "";
        }
        String _inputStr;
        String str = "";
        try {
            // Re-decodes the text's default-charset bytes as UTF-8; on Android, whose default
            // charset is UTF-8, the text is unchanged.
            _inputStr = new String(urlText.getBytes(), StandardCharsets.UTF_8);
            // Form encoding: "a b&c" becomes "a+b%26c", with space as "+" rather than "%20".
            str = URLEncoder.encode(_inputStr, "UTF-8");
        } catch (Exception ex) {
            MediaUtils.logException(ex, "SZMediaSDKUAInterceptor urlEncode error:" + urlText);
        }
        return str;
    }
}
