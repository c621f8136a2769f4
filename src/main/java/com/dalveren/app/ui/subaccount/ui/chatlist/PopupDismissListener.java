/*
 * When the agent status dropdown closes, records a hide event with the header's current status and
 * animates the status arrow's X rotation back to zero.
 */
package com.dalveren.app.ui.subaccount.ui.chatlist;

import android.widget.PopupWindow;

import com.dalveren.app.ui.subaccount.ui.base.SubaccountTrackingHelper;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
  public final ChatListHeaderView owner;

  @Override
  public final void onDismiss() {
    SubaccountTrackingHelper.INSTANCE.trackAgentStatusDropdown(this.owner.getCurrentStatus(), "hide");
    this.owner.getStatusArrow().animate().rotationX(0.0f);
  }

  public PopupDismissListener(ChatListHeaderView chatListHeaderView) {
    super();
    this.owner = chatListHeaderView;
  }
}
