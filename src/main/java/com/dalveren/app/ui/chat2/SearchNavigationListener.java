/*
 * Connects the search result navigator to the conversation presenter. Choosing a result focuses
 * and centers that message, and clearing navigation asks the presenter to load more search
 * results.
 */
package com.dalveren.app.ui.chat2;

import com.dalveren.app.data.viewmodel.chat.ChatHighlightInfo;
import com.dalveren.app.ui.chat2.scroll.ChatScrollHelper;

public class SearchNavigationListener implements ChatSearchNavigationView.SearchNavigationListener {
    public final ChatPageView controller;

    public SearchNavigationListener(ChatPageView chatPageView) {
        this.controller = chatPageView;
    }

    @Override
    public void onSearchResultSelected(long j) {
        ChatConversationPresenter chatConversationPresenter = this.controller.listener;
        ChatHighlightInfo highlightInfo = chatConversationPresenter.getHighlightInfo();
        // Focus is set before the refresh, so the refreshed data already carries it. Without
        // highlight info, the refresh and scroll still happen.
        if (highlightInfo != null) {
            highlightInfo.setFocusMessageId(j);
        }
        chatConversationPresenter.data.refresh();
        chatConversationPresenter.scrollToMessage(j, ChatScrollHelper.ScrollPosition.Center, true, true);
    }

    @Override
    public void onNavigationCleared() {
        this.controller.listener.loadMoreSearchResults();
    }
}
