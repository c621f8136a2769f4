/*
 * Maps Android TelephonyManager network-type constants to a cellular generation number from 2 to 5
 * and logs the match. The mapping is static, so it works without creating a NetworkUtil.
 */
package com.dalveren.sz.networkmonitor.util;

import android.content.Context;

import com.dalveren.sz.mediasdk.util.PlayerUtils;

import static android.telephony.TelephonyManager.*;

public class NetworkUtil {

    /**
     * Starts null, so callers must check it before use.
     */
    public static NetworkUtil instance = null;
    public Context context;

    public NetworkUtil(Context context) {
        this.context = context;
    }

    /**
     * 获得蜂窝网络类型对应的代数（2g/3g/4g/5g），未知类型返回 -1
     */
    public static int getNetworkGeneration(int networkType) {
        // Stays -1 when no case matches, so a negative result means unknown; for example
        // NETWORK_TYPE_LTE returns 4, while NETWORK_TYPE_UNKNOWN or any constant not listed falls
        // to default and returns -1.
        int gen = -1;
        switch (networkType) {
            // Empty cases fall through, so each listed type in a group shares that group's
            // generation.
            case NETWORK_TYPE_GPRS:
            case NETWORK_TYPE_EDGE:
            case NETWORK_TYPE_CDMA:
            case NETWORK_TYPE_1xRTT:
            case NETWORK_TYPE_IDEN:
                gen = 2;
                PlayerUtils.logNetworkMonitorDebug("2g");
                break;
            case NETWORK_TYPE_UMTS:
            case NETWORK_TYPE_EVDO_0:
            case NETWORK_TYPE_EVDO_A:
            case NETWORK_TYPE_HSDPA:
            case NETWORK_TYPE_HSUPA:
            case NETWORK_TYPE_HSPA:
            case NETWORK_TYPE_EVDO_B:
            case NETWORK_TYPE_EHRPD:
            case NETWORK_TYPE_HSPAP:
                gen = 3;
                PlayerUtils.logNetworkMonitorDebug("3g");
                break;
            case NETWORK_TYPE_LTE:
                gen = 4;
                PlayerUtils.logNetworkMonitorDebug("4g");
                break;
            case NETWORK_TYPE_NR:
                gen = 5;
                PlayerUtils.logNetworkMonitorDebug("5g");
                break;
            // Unmatched types are logged but leave gen at -1.
            default:
                PlayerUtils.logNetworkMonitorDebug("getDataNetworkType type err ");
        }
        return gen;
    }


}
