/*
 * Reacts to the search navigation bar of the buyer chat. Choosing a result marks it as the focus
 * message, shows progress when that message is not among the loaded ones, and asks the presenter
 * to scroll to it centred. Clearing the navigation asks the presenter to load more search results.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer;

import com.dalveren.app.data.viewmodel.chat.ChatHighlightInfo;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.ui.chat2.ChatSearchNavigationView;
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.PendingScroll;

public final class ChatSearchListener implements ChatSearchNavigationView.SearchNavigationListener {

  public final ToBuyerChatView chatView;

  public ChatSearchListener(ToBuyerChatView chatView) {
    this.chatView = chatView;
  }

  @Override
  public void onNavigationCleared() {
    ToBuyerChatRoomPresenter presenter = chatView.getMPresenter();
    presenter.loadMoreSearchResults();
  }

  @Override
  public void onSearchResultSelected(long messageId) {
    ToBuyerChatRoomPresenter presenter = chatView.getMPresenter();
    ChatHighlightInfo highlightInfo = presenter.getChatRoomState().getHighlightInfo();
    if (highlightInfo != null) {
      // Without highlight info there is nothing to focus, but the scroll below still runs.
      highlightInfo.setFocusMessageId(messageId);
    }
    boolean ifMessageinList = false;

    for (ChatMessage message : presenter.getMessages()) {
      // An id of 0 never counts as found, so selecting it always shows progress.
      if (messageId != 0 && message.getMessageId() == messageId) {
        ifMessageinList = true;
      }
    }
    if (!ifMessageinList) {
      presenter.data.showProgress();
    }
    presenter.scrollToMessage(messageId, PendingScroll.ScrollAlignment.Center, true);
  }
}
