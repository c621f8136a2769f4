package com.dalveren.app.network.request;

import com.renvemex.network.tcp.TcpFrame;
import com.dalveren.app.manager.RequestManager;
import com.dalveren.protocol.action.GetUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the server again for the user info of chat partners (userIds) whose cached brief is missing
 * or stale. The other fields say why, for the processor that finds this request by its id: the
 * ids now chat-blocked, the shops, whether the user info changed, whether the cache must be
 * replaced, and the screen that asked.
 */
public class ChatUpdateRequest extends BaseRequest {

  public List<Long> userIds = new ArrayList<>();
  public List<Long> shopIds = new ArrayList<>();
  public List<Long> block = new ArrayList<>();
  public boolean userInfoModified;
  public boolean forceUpdate;
  public String source;

  public ChatUpdateRequest() {
  }

  @Override
  public TcpFrame buildPacket() {
    GetUserInfo.Builder builder = new GetUserInfo.Builder();
    builder
      .requestid(getId().getValueString())
      .userid(userIds);

    return new TcpFrame(63, builder.build().toByteArray());
  }

  /** Sends the request for userIds; with no ids nothing is sent. */
  @Override
  public void send() {
    if (userIds == null || userIds.isEmpty()) {
      return;
    }
    RequestManager.getInstance().addRequest(this);
    super.send();
  }

  public void send(List<Long> userIds) {
    this.userIds = new ArrayList<>(userIds);
    send();
  }
}
