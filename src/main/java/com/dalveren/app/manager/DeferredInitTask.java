/*
 * Runnable wrapper that calls syncLivestreamStatus on the given LivestreamStatusResyncManager when
 * run, so the call can be handed to any executor.
 */
package com.dalveren.app.manager;

public final class DeferredInitTask implements Runnable {
    public final LivestreamStatusResyncManager manager;

    public DeferredInitTask(LivestreamStatusResyncManager livestreamStatusResyncManager) {
        this.manager = livestreamStatusResyncManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.manager.syncLivestreamStatus();
    }
}
