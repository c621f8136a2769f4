package com.dalveren.sz.ssztransport;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalveren.sz.szthreadkit.MediaHelper;

/**
 * Tells the native transport whether the device is on Wi-Fi (P2P sharing is only done there).
 */
public class SSZTransportNetStatusProvider {
    private static final SSZTransportNetStatusProvider INSTANCE = new SSZTransportNetStatusProvider();

    public static SSZTransportNetStatusProvider getInstance() {
        return INSTANCE;
    }

    public boolean isWifi() {
        Context context = MediaHelper.instance.context;
        if (context == null) return false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
