/*
 * Receives broadcasts and reports the current network availability to each listener in list order.
 * Availability comes from PlayerUtils and not from the broadcast intent.
 */
package com.dalveren.sz.networkmonitor.netchange;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalveren.sz.mediasdk.util.PlayerUtils;

import java.util.ArrayList;

public class NetworkStateReceiver extends BroadcastReceiver {

    /**
     * Callers add and remove listeners directly, and the receiver does no locking of its own. Null
     * entries are allowed and skipped.
     */
    public ArrayList<NetworkChangeListener> listeners = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isNetworkAvailable = PlayerUtils.isNetworkAvailable();
        PlayerUtils.logNetworkMonitorInfo("NetworkStateReceiver", "onReceive " + isNetworkAvailable);
        for (NetworkChangeListener listener : listeners) {
            if (listener != null) {
                listener.onNetworkChange(isNetworkAvailable);
            }
        }
    }

}
