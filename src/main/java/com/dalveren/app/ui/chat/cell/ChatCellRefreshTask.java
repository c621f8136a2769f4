/*
 * Runnable that, when run, clears the reply highlight on the ChatItemContainerView it was built
 * for.
 */
package com.dalveren.app.ui.chat.cell;

public final class ChatCellRefreshTask implements Runnable {
    public final ChatItemContainerView owner;

    @Override
    public final void run() {
        owner.clearReplyHighlight();
    }

    public ChatCellRefreshTask(ChatItemContainerView owner) {
        this.owner = owner;
    }
}
