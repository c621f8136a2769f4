package com.dalveren.app.util;

import android.content.Context;

import com.dalveren.app.network.NetworkManager;
import com.path.android.jobqueue.network.NetworkEventProvider;
import com.path.android.jobqueue.network.NetworkUtil;

/**
 * The job queue's view of the network: connected while the app's network client is available. The
 * job manager registers its listener here; the login flow calls it to let waiting jobs run.
 */
public class NetworkState implements NetworkUtil, NetworkEventProvider {

    public NetworkEventProvider.Listener listener;

    public NetworkState() {
    }

    @Override
    public boolean isConnected(Context context) {
        return NetworkManager.getInstance().isNetworkAvailable();
    }

    @Override
    public void setListener(NetworkEventProvider.Listener listener) {
        this.listener = listener;
    }
}
