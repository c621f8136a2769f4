package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer;

import android.view.View;

/**
 * Click on the unread-message hint above the input: the list jumps to the newest message and the
 * hint goes away (ChatScrollListener hides it the same way once the newest message is in view).
 */
public final class HintClickListener implements View.OnClickListener {

  public final ToBuyerChatView chatView;

  public HintClickListener(ToBuyerChatView chatView) {
    this.chatView = chatView;
  }

  @Override
  public final void onClick(View v) {
    chatView.scrollToBottom();
    ToBuyerChatView.hideHintIfVisible(chatView);
  }
}
