/*
 * Serializes an ArchiveOrder message for one order and wraps it in a TcpFrame with command 134.
 * Callers set orderId, archive and isSeller before the frame is built, and all three are copied
 * into the message unchanged.
 */
package com.dalveren.app.network.request.order;

import com.renvemex.network.tcp.TcpFrame;
import com.dalveren.app.network.request.BaseRequest;
import com.dalveren.protocol.action.ArchiveOrder;

public class ArchiveOrderRequest extends BaseRequest {

  public long orderId;
  public int archive;
  public boolean isSeller;

  public ArchiveOrderRequest() {
  }

  @Override
  public TcpFrame buildPacket() {
    ArchiveOrder.Builder builder = new ArchiveOrder.Builder();

    builder.requestid(getId().getValueString())
        .orderid(orderId)
        .archive(archive)
        .is_seller(isSeller);

    TcpFrame frame = new TcpFrame(134, builder.build().toByteArray());
    return frame;
  }

}
