/*
 * Runnable that resyncs every conversation id pending in a ChatBadgeResyncManager at the moment it
 * runs.
 */
package com.dalveren.app.manager;

public final class DeferredRefreshTask implements Runnable {
    public final ChatBadgeResyncManager chatManager;

    public DeferredRefreshTask(ChatBadgeResyncManager chatBadgeResyncManager) {
        this.chatManager = chatBadgeResyncManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ChatBadgeResyncManager chatBadgeResyncManager = this.chatManager;
        // toList copies pendingConvIds first, so the resync works on a snapshot while the pending
        // collection may change; the flags are passed as true, false.
        chatBadgeResyncManager.resyncConvIds(kotlin.collections.CollectionsKt.toList(chatBadgeResyncManager.pendingConvIds), true, false);
    }
}
