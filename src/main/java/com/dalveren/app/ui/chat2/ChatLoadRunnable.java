/*
 * Runnable whose only step is asking its held page view to schedule a layout update.
 */
package com.dalveren.app.ui.chat2;

public final class ChatLoadRunnable implements Runnable {
    public final ChatPageView chatView;

    @Override
    public final void run() {
        ChatPageView view = this.chatView;
        view.scheduleLayoutUpdate();
    }

    public ChatLoadRunnable(ChatPageView chatPageView) {
        this.chatView = chatPageView;
    }
}
