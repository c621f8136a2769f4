package com.dalveren.app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.dalveren.app.application.ShopeeApplication;

/**
 * What the app's requests say about the device and its connection: the user agent sent with
 * login and registration, the device name, whether a network is up, and a few device facts.
 */
public final class ConnectionUtil {

    private static volatile ConnectionUtil instance;

    private String userAgent;

    private ConnectionUtil() {
    }

    public static ConnectionUtil getInstance() {
        if (instance == null) {
            synchronized (ConnectionUtil.class) {
                if (instance == null) {
                    instance = new ConnectionUtil();
                }
            }
        }
        return instance;
    }

    /** The system's HTTP agent followed by this app's package and version. */
    public synchronized String getUserAgent() {
        if (userAgent == null) {
            Context context = ShopeeApplication.context;
            String version = "";
            String packageName = context == null ? "" : context.getPackageName();
            try {
                if (context != null) {
                    PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
                    version = info.versionName == null ? "" : info.versionName;
                }
            } catch (Exception e) {
                version = "";
            }
            String agent = System.getProperty("http.agent");
            userAgent = (agent == null ? "Android" : agent) + " " + packageName + "/" + version;
        }
        return userAgent;
    }

    public String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** True when a network is connected. */
    public static boolean isConnected() {
        Context context = ShopeeApplication.context;
        if (context == null) {
            return false;
        }
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The kind of the active network: "wifi", "2g", "3g", "4g", "5g", "mobile", or "none". */
    public String getNetworkType() {
        Context context = ShopeeApplication.context;
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            default:
                return "mobile";
        }
    }

    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static int getCoreCount() {
        return Runtime.getRuntime().availableProcessors();
    }
}
