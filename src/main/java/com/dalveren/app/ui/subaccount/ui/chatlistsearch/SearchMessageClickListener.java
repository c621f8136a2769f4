/*
 * Opens the chat room for a tapped message search result, jumping to that message and passing the
 * current search keyword, after tracking the click as a "message" result.
 */
package com.dalveren.app.ui.subaccount.ui.chatlistsearch;

import com.dalveren.app.ui.chat.JumpTarget;
import com.dalveren.app.ui.subaccount.data.viewmodel.SearchItem;
import com.dalveren.app.ui.subaccount.ui.base.SubaccountTrackingHelper;
import com.dalveren.app.util.Navigator;

public final class SearchMessageClickListener implements ChatSearchNormalItem.NormalItemClickListener {
  public final ChatListSearchPresenter owner;
  public final SearchItem item;

  public void onClick() {
    SubaccountTrackingHelper subaccountTrackingHelper = SubaccountTrackingHelper.INSTANCE;
    subaccountTrackingHelper.trackSearchResultClick("message", String.valueOf(item.getConversationId()), String.valueOf(item.getMessageId()));
    ChatListSearchPresenter chatListSearchPresenter = owner;
    Navigator navigator = chatListSearchPresenter.getNavigator();
    SearchItem searchItem = item;
    int bizId = searchItem.getBizId();
    long conversationId = searchItem.getConversationId();
    long messageId = searchItem.getMessageId();
    // Matches the chat-result listener except for the keyword. The keyword is read from the
    // presenter at tap time, so if it changed after this row was built, the newer value is sent.
    navigator.goToChatRoom(bizId, conversationId, new JumpTarget.JumpToMessage(messageId), 18, chatListSearchPresenter.getKeyword());
  }

  public SearchMessageClickListener(ChatListSearchPresenter chatListSearchPresenter, SearchItem searchItem) {
    super();
    owner = chatListSearchPresenter;
    item = searchItem;
  }
}
