/*
 * Holds fixed route and page-name tables for React Native screens. It also has two checks on route
 * strings: whether a scoped route has the expected shape, and whether it names a video page shown
 * full screen.
 */
package com.dalveren.app.react.util;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

public final class ReactRouteUtils {
    /**
     * These are anchored patterns, so each one must match the whole route string or a whole path
     * under a given scope.
     */
    public static final List<kotlin.text.Regex> routePatterns;
    public static final ArrayList<String> fullScreenPages = kotlin.collections.CollectionsKt.arrayListOf("HOME", "FULL_SCREEN_SINGLE_VIDEO", "FULL_SCREEN", "TRENDING_DISCOVERY");
    public static final ArrayList<String> commentPages = kotlin.collections.CollectionsKt.arrayListOf("COMMENT", "BGB_VIDEO_PAGE_COMMON_TIMELINE");

    static {
        routePatterns = kotlin.collections.CollectionsKt.listOf(new kotlin.text.Regex("^@shopee-rn/shopeepay/.+"), new kotlin.text.Regex("^@shopee-rn/seller-payment/.+"), new kotlin.text.Regex("^@shopee-rn/address/.+"), new kotlin.text.Regex("^ADDRESS_LIST$"), new kotlin.text.Regex("^@shopee-rn/seller-platform/MAIN_SUB_ACCOUNT_LOGIN$"), new kotlin.text.Regex("^OPC_HOME$"), new kotlin.text.Regex("^@shopee-rn/order-processing/ORDER_DETAIL$"));
    }

    // Routes under "@shopee-rn/" must consist of exactly three "/"-separated parts.
    public static final boolean isValidRnRoute(String str) {
        if (str == null) {
            return true;
        }
        return (!StringsKt.startsWith(str, "@shopee-rn/", false) || StringsKt.split(str, new String[]{"/"}, false, 0).size() == 3) ? true : false;
    }

    public static final boolean isLuckyVideoPage(String str) {
        if (str == null) {
            return false;
        }
        // If the video prefix is absent, page becomes "", which matches neither check, so the
        // result is false. A route ending in the prefix plus HOME yields "HOME" and returns true.
        String page = StringsKt.substringAfter(str, "@shopee-rn/lucky-video/", "");
        return fullScreenPages.contains(page) || StringsKt.startsWith(page, "BGB_VIDEO_PAGE_", false);
    }
}
