package com.dalveren.app.network.request;

import com.renvemex.network.tcp.TcpFrame;
import com.dalveren.protocol.action.CancelCheckout;

/**
 * Sent as command 124 (CMD_CANCEL_CHECKOUT): cancels the unpaid checkout of checkoutId.
 */
public class CancelCheckoutRequest extends BaseRequest {

  public long checkoutId;

  public CancelCheckoutRequest() {
  }

  @Override
  public TcpFrame buildPacket() {
    CancelCheckout.Builder builder = new CancelCheckout.Builder();

    builder.requestid(getId().getValueString())
        .checkoutid(checkoutId);

    return new TcpFrame(124, builder.build().toByteArray());
  }
}
