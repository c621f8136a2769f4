/*
 * Runnable that reports the app as backgrounded to the shared NetworkManager, passing false.
 */
package com.dalveren.app.application.lifecycle.listeners;

import com.dalveren.app.network.NetworkManager;

public class NetworkSyncTask implements Runnable {

    public NetworkSyncTask(HeartbeatListener heartbeatListener) {

    }

    @Override
    public void run() {
        NetworkManager.getInstance().onBackground(false);
    }
}
