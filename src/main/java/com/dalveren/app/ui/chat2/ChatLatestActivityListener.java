/*
 * Visibility listener for the user latest-activity view that keeps a reference to its page view.
 */
package com.dalveren.app.ui.chat2;

public class ChatLatestActivityListener implements ChatUserLatestActivityView.VisibilityListener {
    public final ChatPageView chatView;

    public ChatLatestActivityListener(ChatPageView chatPageView) {
        this.chatView = chatPageView;
    }
}
