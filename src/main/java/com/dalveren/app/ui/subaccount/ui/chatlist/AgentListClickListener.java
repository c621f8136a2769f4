/*
 * Handles a tap on the agent-list entry of a chat list header. It records a tracking event, then
 * opens the agent list page through the owning header's navigator, either as a router destination
 * or as a direct React Native page.
 */
package com.dalveren.app.ui.subaccount.ui.chatlist;

import android.view.View;

import com.dalveren.app.ui.subaccount.ui.base.SubaccountTrackingHelper;
import com.dalveren.app.util.Navigator;
import com.dalveren.navigator.Destination;

public final class AgentListClickListener implements View.OnClickListener {
  public final ChatListHeaderView owner;

  @Override
  public final void onClick(View view) {
    SubaccountTrackingHelper.sendTrackingEvent("subacc_chat", "click", "", "team_contact_list", null);
    Navigator navigator = this.owner.getNavigator();
    // When the header has no navigator, the tap is still tracked but no page opens.
    if (navigator != null) {
      if (navigator.useShopeeNavigator) {
        navigator.router.navigate(navigator.activity, Destination.of("rn/@shopee-rn/chat/AGENT_LIST"));
      } else {
        navigator.openReactNativePage("@shopee-rn/chat/AGENT_LIST", "", "");
      }
    }
  }

  public AgentListClickListener(ChatListHeaderView chatListHeaderView) {
    super();
    this.owner = chatListHeaderView;
  }
}
