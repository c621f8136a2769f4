/*
 * Asks the server for user info by id: buildPacket packs the request id and the userIds list into
 * a GetUserInfo message, sent as command 63.
 */
package com.dalveren.app.network.request;

import com.renvemex.network.tcp.TcpFrame;
import com.dalveren.app.manager.RequestManager;
import com.dalveren.protocol.action.GetUserInfo;

import java.util.ArrayList;
import java.util.List;

public class GetUserInfoRequest extends BaseRequest {

  public List<Long>  userIds = new ArrayList<>();
  public long        userId = -1;
  public String      name = null;

  public GetUserInfoRequest() {
  }

  @Override
  public TcpFrame buildPacket() {
    GetUserInfo.Builder builder = new GetUserInfo.Builder();
    builder
      .requestid(getId().getValueString())
      .userid(userIds);

    return new TcpFrame(63, builder.build().toByteArray());
  }

  /**
   * Replaces any earlier ids with the single id given, then registers with RequestManager before
   * sending.
   */
  public void requestByUserId(long userId) {
    userIds.clear();
    userIds.add(userId);
    RequestManager.getInstance().addRequest(this);
    send();
  }

  /**
   * An empty list sends nothing and leaves the request unregistered. The ids are copied into the
   * field's own list, so later changes to the caller's list are not sent.
   */
  public void requestByUserIds(List<Long> userIds) {
    this.userIds.clear();
    this.userIds.addAll(userIds);
    if(this.userIds.size() > 0) {
      RequestManager.getInstance().addRequest(this);
      send();
    }
  }
}
