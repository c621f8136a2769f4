/*
 * Confirm callback for closing a buyer conversation. On the positive button it records a
 * close_conversation confirm click with the conversation id, its type name and a shop id, then
 * asks the presenter to set the conversation status to closed.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer;

import com.google.gson.JsonObject;
import com.dalveren.app.ui.subaccount.ui.base.SubaccountTrackingHelper;
import com.dalveren.materialdialogs.MaterialDialog;

public final class CloseConversationDialog extends MaterialDialog.MaterialDialogCallback {

  public final ToBuyerChatView chatView;

  public CloseConversationDialog(ToBuyerChatView chatView) {
    super();
    this.chatView = chatView;
  }

  @Override
  public void onPositive(MaterialDialog dialog) {
    SubaccountTrackingHelper tracker = SubaccountTrackingHelper.INSTANCE;
    String conversationIdList = String.valueOf(chatView.getMPresenter().getChatRoomState().getConversationId());
    int conversationType = chatView.getMPresenter().getChatRoomState().getSelectedIndex();
    // The shopid property takes the state's toMessageId; a null value is sent as 0.
    Long shopId = chatView.getMPresenter().getChatRoomState().getToMessageId();

    JsonObject data = new JsonObject();
    data.addProperty("conversation_id", conversationIdList);
    data.addProperty("conversation_type",
        tracker.toConversationTypeName(conversationType));
    data.addProperty("shopid", shopId != null ? shopId : 0L);

    tracker.sendTrackingEvent(
        "subacc_chat_window",
        "click",
        "close_conversation",
        "confirm_button",
        data
    );

    // The status changes only after the tracking event has been sent.
    chatView.getMPresenter().updateConversationStatus("closed");
  }
}
