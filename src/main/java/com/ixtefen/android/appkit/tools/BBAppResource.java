package com.ixtefen.android.appkit.tools;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * The app's resources, read through AppKitTools.application, and unboxing of nullable protocol
 * values (null gives false/0).
 */
public final class BBAppResource {

    private BBAppResource() {
    }

    public static String string(int resId, Object... args) {
        return args == null || args.length == 0 ? AppKitTools.getString(resId) : AppKitTools.getFormattedString(resId, args);
    }

    public static String getString(int resId, Object... args) {
        return string(resId, args);
    }

    public static int color(int resId) {
        return ContextCompat.getColor(AppKitTools.application, resId);
    }

    public static int l(int resId) {
        return color(resId);
    }

    public static Drawable drawable(int resId) {
        return ContextCompat.getDrawable(AppKitTools.application, resId);
    }

    public static Bitmap bitmap(int resId) {
        return AppKitTools.decodeBitmapResource(resId);
    }

    public static int getScreenWidth() {
        return AppKitTools.getScreenWidth();
    }

    public static int screenWidth() {
        return AppKitTools.getScreenWidth();
    }

    public static int screenHeight() {
        return AppKitTools.getScreenHeight();
    }

    public static boolean toBoolean(Boolean value) {
        return value != null && value;
    }

    public static long toLong(Long value) {
        return value == null ? 0L : value;
    }

    public static int toInt(Integer value) {
        return value == null ? 0 : value;
    }

    /** Told when the network is back; no resource here waits on it. */
    public static void onNetworkAvailable() {
    }
}
