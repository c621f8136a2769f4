/*
 * Action bar item that, when tapped, switches its AgentChatView into search mode and then records
 * a search bar click with the chat's convId as text, its bizId and 0.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.toagent;

import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.subaccount.ui.base.SubaccountTrackingHelper;

public final class ToAgentOptionAction extends ActionBar.ActionBarItem {

  public final AgentChatView owner;

  public ToAgentOptionAction(AgentChatView owner, String title, int iconID) {
    super(title, iconID);
    this.owner = owner;
  }

  @Override
  public void onClick() {
    owner.setSearchMode(true);
    SubaccountTrackingHelper.INSTANCE.trackSearchBarClick(
        String.valueOf(AgentChatView.getAgentChatInfo(owner).convId),
        AgentChatView.getAgentChatInfo(owner).bizId,
        0
    );
  }

}
