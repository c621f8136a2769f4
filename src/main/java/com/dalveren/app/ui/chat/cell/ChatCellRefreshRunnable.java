/*
 * Runnable that, when run, clears the reply highlight on the ChatMessageItemView it was built for.
 */
package com.dalveren.app.ui.chat.cell;

public final class ChatCellRefreshRunnable implements Runnable {
    public final ChatMessageItemView owner;

    @Override
    public final void run() {
        owner.clearReplyHighlight();
    }

    public ChatCellRefreshRunnable(ChatMessageItemView owner) {
        this.owner = owner;
    }
}
