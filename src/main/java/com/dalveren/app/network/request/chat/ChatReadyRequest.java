/*
 * Tells the server the chat client is ready, sent as command 74 with the in-app timestamp and the
 * last message id the client holds. Which store supplies that id, and how no_need_chat is set,
 * depend on bizIds.
 */
package com.dalveren.app.network.request.chat;

import com.renvemex.network.tcp.TcpFrame;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.request.BaseRequest;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.protocol.action.ChatReady;

import java.util.List;

public class ChatReadyRequest extends BaseRequest {

  public List<Integer> bizIds;

  @Override
  public TcpFrame buildPacket() {
    ChatReady.Builder builder = new ChatReady.Builder();
    builder
        .inapp_timestamp(ShopeeApplication.get().appSession.getInAppStateStore().inAppTimestamp.get())
        .requestid(getId().getValueString());
    // There are three cases. A list containing 1 or 4 (for example [1, 5]) uses the biz chat
    // store's maximum id and sets no_need_chat false. Any other non-empty list, such as [2], uses
    // the biz chat message store's id. A null or empty list uses the plain chat store and sends no
    // biz_ids.
    if (!AppUtils.isListEmpty(bizIds) && (bizIds.contains(1) || bizIds.contains(4))) {
      builder
          .last_msgid(ShopeeApplication.get().appSession.getBizChatStore().getMaxLastReceivedMsgId())
          .biz_ids(bizIds)
          .no_need_chat(false);
    } else if (!AppUtils.isListEmpty(bizIds)) {
      builder
          .last_msgid(ShopeeApplication.get().appSession.getBizChatMessageStore().lastMsgId.get())
          .biz_ids(bizIds)
          .no_need_chat(true);
    } else {
      builder
          .last_msgid(ShopeeApplication.get().appSession.chatStore().getMaxLastReceived())
          .no_need_chat(true);
    }
    return new TcpFrame(74, builder.build().toByteArray());
  }
}
