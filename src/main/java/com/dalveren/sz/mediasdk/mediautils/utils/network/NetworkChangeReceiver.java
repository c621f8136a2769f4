package com.dalveren.sz.mediasdk.mediautils.utils.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives CONNECTIVITY_CHANGE. When the device is connected again, the listeners registered in
 * NetworkUtils.listeners are told (for the shared NetworkUtils.networkReceiver), and so is this
 * receiver's own listener when it is a NetworkUtils.NetworkChangeListener.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * The owner of a receiver it registers itself (a sticker picker page).
     */
    public interface NetworkChangeListener {
    }

    public NetworkChangeListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        if (listener instanceof NetworkUtils.NetworkChangeListener) {
            ((NetworkUtils.NetworkChangeListener) listener).onNetworkAvailable();
        }
        if (this == NetworkUtils.networkReceiver) {
            for (NetworkUtils.NetworkChangeListener each : NetworkUtils.listeners) {
                each.onNetworkAvailable();
            }
        }
    }
}
