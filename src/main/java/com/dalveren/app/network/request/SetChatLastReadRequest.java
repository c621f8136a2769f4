/*
 * Marks a chat as read up to a message: setLastRead stores userId and msgId and sends, which
 * builds a SetChatLastRead frame with command 35.
 */
package com.dalveren.app.network.request;

import com.renvemex.network.tcp.TcpFrame;
import com.dalveren.app.manager.RequestManager;
import com.dalveren.protocol.action.SetChatLastRead;

public class SetChatLastReadRequest extends BaseRequest {

  public long userId;
  public long msgId;

  public SetChatLastReadRequest() {
  }

  @Override
  public TcpFrame buildPacket() {
    // Registration with RequestManager happens inside buildPacket, so every build registers the
    // request again, including a repeated send.
    RequestManager.getInstance().addRequest(this);
    SetChatLastRead.Builder builder = new SetChatLastRead.Builder();
    builder
      .requestid(getId().getValueString())
      .userid(userId)
      .msgid(msgId)
      .build();

    return new TcpFrame(35, builder.build().toByteArray());
  }

  public void setLastRead(long userId, long msgId) {
    this.userId = userId;
    this.msgId = msgId;
    send();
  }

}
