/*
 * Opens the chat room for a tapped chat search result, positioned at its message, after tracking
 * the click.
 */
package com.dalveren.app.ui.subaccount.ui.chatlistsearch;

import com.dalveren.app.ui.chat.JumpTarget;
import com.dalveren.app.ui.subaccount.data.viewmodel.SearchItem;
import com.dalveren.app.ui.subaccount.ui.base.SubaccountTrackingHelper;

public final class SearchChatClickListener implements ChatSearchNormalItem.NormalItemClickListener {
  public final ChatListSearchPresenter owner;
  public final SearchItem item;

  @Override
  public void onClick() {
    SubaccountTrackingHelper subaccountTrackingHelper = SubaccountTrackingHelper.INSTANCE;
    // The tracking call passes the result type "chat" and the conversation and message ids as
    // strings.
    subaccountTrackingHelper.trackSearchResultClick("chat", String.valueOf(item.getConversationId()), String.valueOf(item.getMessageId()));
    ChatListSearchPresenter chatListSearchPresenter = owner;
    int bizId = item.getBizId();
    long conversationId = item.getConversationId();
    long messageId = item.getMessageId();
    // Uses request value 18 and a jump to the result's message. The last argument is null here,
    // where the message-result listener passes the presenter's keyword instead.
    chatListSearchPresenter.getNavigator().goToChatRoom(bizId, conversationId, new JumpTarget.JumpToMessage(messageId), 18, null);
  }

  public SearchChatClickListener(ChatListSearchPresenter chatListSearchPresenter, SearchItem searchItem) {
    super();
    owner = chatListSearchPresenter;
    item = searchItem;
  }
}
