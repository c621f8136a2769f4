/*
 * Wraps a reconnect request, with its force flag, as a thread-pool task body.
 */
package com.dalveren.app.network;

import com.dalveren.threadpool.TaskBody;

public final class ForceReconnectTask implements TaskBody {
    public final NetworkManager service;
    /**
     * Passed unchanged to reconnect(boolean) when the task runs.
     */
    public final boolean force;

    public ForceReconnectTask(NetworkManager networkManager, boolean force) {
        this.service = networkManager;
        this.force = force;
    }

    @Override
    public final Object onDoTask() {
        service.reconnect(force);
        return null;
    }
}
