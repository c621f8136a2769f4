/*
 * Computes two static booleans once, at class initialisation, from whether the application's
 * package name starts with either of two prefixes; both use the same test.
 * DynamicSoManager.appContext must be set before first access, or class initialisation fails.
 */
package com.dalveren.sz.mediasdk.mediautils.utils;

import com.dalveren.sz.mediasdk.mediautils.DynamicSoManager;

public class PackageFlags {

    // 包名以 com.dalveren.id 或 com.dalveren.sz.media 开头时为 true
    public static boolean IS_SHOPEE_PACKAGE = DynamicSoManager.appContext.getApplicationContext().getPackageName().startsWith("com.dalveren.id") ||
            DynamicSoManager.appContext.getApplicationContext().getPackageName().startsWith("com.dalveren.sz.media");
    public static boolean IS_SHOPEE_PACKAGE_ALT = DynamicSoManager.appContext.getApplicationContext().getPackageName().startsWith("com.dalveren.id") ||
            DynamicSoManager.appContext.getApplicationContext().getPackageName().startsWith("com.dalveren.sz.media");
}
