package cn.zenbedex.android.collect.device;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Device values for the Providers.Getter suppliers, read from the Android APIs. Each call reads
 * afresh; a missing service gives an empty map or false.
 */
public final class DeviceInfoUtils {
    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
            "/data/local/xbin/su", "/data/local/bin/su", "/data/local/su", "/su/bin/su"
    };

    private DeviceInfoUtils() {
    }

    public static Map<String, Object> buildInfo() {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("brand", Build.BRAND);
        info.put("manufacturer", Build.MANUFACTURER);
        info.put("model", Build.MODEL);
        info.put("device", Build.DEVICE);
        info.put("product", Build.PRODUCT);
        info.put("hardware", Build.HARDWARE);
        info.put("fingerprint", Build.FINGERPRINT);
        info.put("sdk", Build.VERSION.SDK_INT);
        info.put("release", Build.VERSION.RELEASE);
        return info;
    }

    @SuppressLint("MissingPermission")
    public static Map<String, Object> networkInfo(Context context) {
        Map<String, Object> info = new LinkedHashMap<>();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = manager == null ? null : manager.getActiveNetworkInfo();
        info.put("connected", active != null && active.isConnected());
        if (active != null) {
            info.put("type", active.getTypeName());
            info.put("subtype", active.getSubtypeName());
        }
        return info;
    }

    /** True when an su binary is found on one of the usual paths. */
    public static Boolean isRooted(Context context) {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return Build.TAGS != null && Build.TAGS.contains("test-keys");
    }

    public static Map<String, Object> runtimeInfo() {
        Runtime runtime = Runtime.getRuntime();
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("processors", runtime.availableProcessors());
        info.put("maxMemory", runtime.maxMemory());
        info.put("totalMemory", runtime.totalMemory());
        info.put("freeMemory", runtime.freeMemory());
        info.put("vm", System.getProperty("java.vm.version"));
        return info;
    }

    public static Map<String, Object> serviceInfo(Context context) {
        Map<String, Object> info = new LinkedHashMap<>();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(memory);
            info.put("totalMem", memory.totalMem);
            info.put("availMem", memory.availMem);
            info.put("lowRam", manager.isLowRamDevice());
        }
        return info;
    }

    public static Map<String, Object> simInfo(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Map<String, Object> info = new LinkedHashMap<>();
        if (manager != null) {
            info.put("simState", manager.getSimState());
            info.put("simOperator", manager.getSimOperator());
            info.put("simOperatorName", manager.getSimOperatorName());
            info.put("simCountry", manager.getSimCountryIso());
        }
        return info;
    }

    public static Map<String, Object> telephonyInfo(Context context, TelephonyManager manager) {
        Map<String, Object> info = new LinkedHashMap<>();
        if (manager != null) {
            info.put("phoneType", manager.getPhoneType());
            info.put("networkOperator", manager.getNetworkOperator());
            info.put("networkOperatorName", manager.getNetworkOperatorName());
            info.put("networkCountry", manager.getNetworkCountryIso());
        }
        return info;
    }

    public static Boolean isWifiEnabled(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return manager != null && manager.isWifiEnabled();
    }
}
