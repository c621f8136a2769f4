/*
 * Click handler for restarting a buyer conversation. When the room state reports hasMore it only
 * shows an error toast. Otherwise it sets the status to activated and records a
 * restart_conversation click with the conversation id, type name and shop id.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer;

import android.view.View;

import com.google.gson.JsonObject;
import com.dalveren.app.ui.subaccount.ui.base.SubaccountTrackingHelper;
import com.dalveren.ar.R;

public final class RestartConversationListener implements View.OnClickListener {

  public final ToBuyerChatView chatView;

  public RestartConversationListener(ToBuyerChatView chatView){
    this.chatView = chatView;
  }

  @Override
  public final void onClick(View v) {
    // When this is true nothing is changed or tracked; the toast is the only result.
    if (chatView.getMPresenter().getChatRoomState().getHasMore()) {
      chatView.showToast(R.string.sp_user_banned_or_deleted, R.drawable.ic_notice_error);
    } else {
      // Here the status update comes before tracking, the reverse of the order in the close
      // confirmation.
      chatView.getMPresenter().updateConversationStatus("activated");

      SubaccountTrackingHelper tracker = SubaccountTrackingHelper.INSTANCE;
      String conversationIdList = String.valueOf(chatView.getMPresenter().getChatRoomState().getConversationId());
      int conversationType = chatView.getMPresenter().getChatRoomState().getSelectedIndex();
      Long shopId = chatView.getMPresenter().getChatRoomState().getToMessageId();

      JsonObject data = new JsonObject();
      data.addProperty("conversation_id", conversationIdList);
      data.addProperty("conversation_type",
          tracker.toConversationTypeName(conversationType));
      // A null shop id is sent as 0, so the property is always a number.
      data.addProperty("shopid", shopId != null ? shopId : 0L);

      // The third argument (the page section) is left empty
      tracker.sendTrackingEvent(
          "subacc_chat_window",
          "click",
          "",
          "restart_conversation",
          data
      );
    }
  }
}
