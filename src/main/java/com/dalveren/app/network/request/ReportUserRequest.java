/*
 * Reports a user: buildPacket packs the request id, the reason text and the target userId into a
 * ReportUser message, sent as command 26. Callers set both public fields before sending.
 */
package com.dalveren.app.network.request;

import com.renvemex.network.tcp.TcpFrame;
import com.dalveren.protocol.action.ReportUser;

public class ReportUserRequest extends BaseRequest {

  public long userId;
  public String reason;

  public ReportUserRequest() {
  }

  @Override
  public TcpFrame buildPacket() {
    ReportUser.Builder builder = new ReportUser.Builder();
    builder
      .requestid(getId().getValueString())
      .reason(reason)
      .userid(userId);

    return new TcpFrame(26, builder.build().toByteArray());
  }
}
