/*
 * Acknowledges a chat message: msgId and chatId are boxed and null by default, and they go with
 * the request id into a MsgAck message sent as command 61.
 */
package com.dalveren.app.network.request.chat;

import com.renvemex.network.tcp.TcpFrame;
import com.dalveren.app.network.request.BaseRequest;
import com.dalveren.protocol.action.MsgAck;

public class MsgAckRequest extends BaseRequest {

  public Long msgId = null;
  public Long chatId = null;

  public MsgAckRequest() {
  }

  @Override
  public TcpFrame buildPacket() {
    MsgAck.Builder builder = new MsgAck.Builder();
    builder
      .requestid(getId().getValueString())
      .chatid(chatId)
      .msgid(msgId);

    return new TcpFrame(61, builder.build().toByteArray());
  }
}
