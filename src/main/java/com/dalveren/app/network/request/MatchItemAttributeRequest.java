/*
 * Builds a MatchItemAttribute message with the request id, model id 0 and country "AR", and sends
 * it as command 238 through BaseRequest.send.
 */
package com.dalveren.app.network.request;

import com.renvemex.network.tcp.TcpFrame;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.protocol.action.MatchItemAttribute;

import java.util.ArrayList;

public class MatchItemAttributeRequest extends BaseRequest {

  /**
   * Each call builds a fresh message, and no field of this object is read.
   */
  @Override
  public TcpFrame buildPacket() {
    MatchItemAttribute.Builder builder = new MatchItemAttribute.Builder();
    builder.requestid(getId().getValueString())
      .modelid(0)
      .country("AR")
      .build();
    if (!AppUtils.isListEmpty(null)) {
      new ArrayList<>();
      throw null;
    }

    return new TcpFrame(238, builder.build().toByteArray());
  }

}
