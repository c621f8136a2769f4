/*
 * Runs a plain reconnect on the network manager as a thread-pool task body.
 */
package com.dalveren.app.network;

import com.dalveren.threadpool.TaskBody;

public final class ReconnectTask implements TaskBody {
    public final NetworkManager service;

    public ReconnectTask(NetworkManager networkManager) {
        this.service = networkManager;
    }

    @Override
    public final Object onDoTask() {
        // Uses the no-argument reconnect, unlike the forcing variant in ForceReconnectTask.
        service.reconnect();
        return null;
    }
}
