/*
 * Runnable that, when it is executed, calls onShow on the held conversation presenter's data.
 */
package com.dalveren.app.ui.chat2;

public final class ChatTargetRunnable implements Runnable {
    public final ChatConversationPresenter target;

    @Override
    public final void run() {
        this.target.data.onShow();
    }

    public ChatTargetRunnable(ChatConversationPresenter chatConversationPresenter) {
        this.target = chatConversationPresenter;
    }
}
