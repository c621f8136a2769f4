/*
 * Click handler for a user hit in chat search. It asks the presenter's navigator to open a chat
 * with the item's user, passing entry point 4 and true, the same values the message hit listener
 * sends.
 */
package com.dalveren.app.ui.chat2.search2;

import com.dalveren.app.data.viewmodel.chat2.SearchChatItem;

public final class ChatSearchUserClickListener implements NormalSearchItem.ItemClickListener {

    public final ChatSearchPresenter presenter;
    public final SearchChatItem item;

    public ChatSearchUserClickListener(ChatSearchPresenter presenter, SearchChatItem item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public void onClick() {
        presenter.getNavigator().openChat(item.getUserId(), 4, true);
    }
}
