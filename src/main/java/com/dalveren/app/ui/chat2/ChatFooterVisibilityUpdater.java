/*
 * Runnable that shows or hides the page's search container based on the list's first visible
 * position, search mode and whether newer items can load.
 */
package com.dalveren.app.ui.chat2;

public final class ChatFooterVisibilityUpdater implements Runnable {
    public final ChatPageView chatView;

    @Override
    public final void run() {
        ChatPageView view = this.chatView;
        int findFirstVisibleItemPosition = view.layoutManager.findFirstVisibleItemPosition();
        // Parsed as ((first == 0 && canLoadNewer) || isSearchMode) ? 8 : 0, where 8 (View.GONE)
        // hides and 0 (View.VISIBLE) shows. Example: position 0 with newer items loadable hides
        // it, and position 3 outside search mode shows it.
        view.searchContainer.setVisibility(findFirstVisibleItemPosition == 0 && view.listener.canLoadNewer() || view.isSearchMode ? 8 : 0);
    }

    public ChatFooterVisibilityUpdater(ChatPageView chatPageView) {
        this.chatView = chatPageView;
    }
}
