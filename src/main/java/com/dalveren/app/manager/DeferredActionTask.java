/*
 * Runnable wrapper that calls syncUnreadCounts on the given ChatBadgeResyncManager when run, so
 * the call can be handed to an executor or handler.
 */
package com.dalveren.app.manager;

public final class DeferredActionTask implements Runnable {
    public final ChatBadgeResyncManager chatManager;

    public DeferredActionTask(ChatBadgeResyncManager chatBadgeResyncManager) {
        this.chatManager = chatBadgeResyncManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.chatManager.syncUnreadCounts();
    }
}
