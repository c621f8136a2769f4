/*
 * Reports whether the app may draw overlay windows. Below API 23, the first matching vendor branch
 * wins; it is chosen by a system property or by Build.MANUFACTURER. Each branch calls
 * AppOpsManager.checkOp by reflection with op 24, the caller's uid and the package name, and
 * counts a result of 0 as granted. From API 23, the isFlyme check still uses that call, and all
 * other devices use Settings.canDrawOverlays.
 */
package com.dalveren.sz.chatbot.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.dalveren.sz.chatbot.permission.rom.RomUtils;

import java.lang.reflect.Method;

public class PermissionChecker {
    public static boolean hasOverlayPermission(Context context) {
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // A non-empty value for this property selects the first branch before any manufacturer
            // test. A null result from getSystemProperty counts as empty.
            if (!TextUtils.isEmpty(RomUtils.getSystemProperty("ro.miui.ui.version.name"))) {
                return checkMiuiOpPermission(context);
            }
            if (RomUtils.isFlyme()) {
                return checkOpPermission(context);
            }
            // Manufacturer tests are case-sensitive substring checks. A name that matches two of
            // them takes the earlier branch.
            if (Build.MANUFACTURER.contains("HUAWEI")) {
                return checkHuaweiOpPermission(context);
            }
            if (Build.MANUFACTURER.contains("QiKU") || Build.MANUFACTURER.contains("360")) {
                return check360Permission(context);
            }
            if (Build.MANUFACTURER.contains("OPPO") || Build.MANUFACTURER.contains("oppo")) {
                return checkOPPOPermission(context);
            }
        }
        // Reached on API 23 and up, or on older devices that matched no vendor branch.
        if (RomUtils.isFlyme()) {
            return checkOpPermission(context);
        }
        // Older devices with no vendor match are reported as granted without any check.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Settings.canDrawOverlays(context) : true;
    }

    private static boolean checkMiuiOpPermission(Context context) {
        boolean ret = false;
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            // If checkOp cannot be found or the call fails, the exception is logged and the result
            // stays false.
            Method m = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
            // When no incoming binder call is being handled, Binder.getCallingUid returns this
            // process's own uid.
            int result = ((Integer) m.invoke(manager, 24, Binder.getCallingUid(), context.getPackageName())).intValue();
            ret = result == 0;
        } catch (Exception e) {
            Log.w("PermissionChecker", "checkOp call failed", e);
        }
        return ret;
    }

    private static boolean checkHuaweiOpPermission(Context context) {
        boolean ret = false;
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            // Same reflective checkOp call as checkMiuiOpPermission, with the same false result on
            // any failure.
            Method m = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
            int result = ((Integer) m.invoke(manager, 24, Binder.getCallingUid(), context.getPackageName())).intValue();
            ret = result == 0;
        } catch (Exception e) {
            Log.w("PermissionChecker", "checkOp call failed", e);
        }
        return ret;
    }

    private static boolean checkOPPOPermission(Context context) {
        boolean ret = false;
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            // Same reflective checkOp call as checkMiuiOpPermission, with the same false result on
            // any failure.
            Method m = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
            int result = ((Integer) m.invoke(manager, 24, Binder.getCallingUid(), context.getPackageName())).intValue();
            ret = result == 0;
        } catch (Exception e) {
            Log.w("PermissionChecker", "checkOp call failed", e);
        }
        return ret;
    }

    private static boolean check360Permission(Context context) {
        boolean ret = false;
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            // Same reflective checkOp call as checkMiuiOpPermission, with the same false result on
            // any failure.
            Method m = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
            int result = ((Integer) m.invoke(manager, 24, Binder.getCallingUid(), context.getPackageName())).intValue();
            ret = result == 0;
        } catch (Exception e) {
            Log.w("PermissionChecker", "checkOp call failed", e);
        }
        return ret;
    }

    /**
     * Public form of the same check, also used on API 23 and up. A null context throws before the
     * try block is reached.
     */
    public static boolean checkOpPermission(Context context) {
        boolean ret = false;
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            Method m = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
            int result = ((Integer) m.invoke(manager, 24, Binder.getCallingUid(), context.getPackageName())).intValue();
            ret = result == 0;
        } catch (Exception e) {
            Log.w("PermissionChecker", "checkOp call failed", e);
        }
        return ret;
    }
}
