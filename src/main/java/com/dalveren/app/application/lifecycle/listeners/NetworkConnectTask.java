/*
 * Runnable that tells the shared NetworkManager the app is in the foreground.
 */
package com.dalveren.app.application.lifecycle.listeners;

import com.dalveren.app.network.NetworkManager;

public class NetworkConnectTask implements Runnable {

    public NetworkConnectTask(HeartbeatListener heartbeatListener) {

    }

    @Override
    public void run() {
        NetworkManager.getInstance().onForeground();
    }
}
