/*
 * Wraps a ConfirmDelivery message for one shop and order in a TcpFrame with command 48. shopId and
 * orderId are read from the public fields at build time, and any left unset are passed as 0.
 */
package com.dalveren.app.network.request.order;

import com.renvemex.network.tcp.TcpFrame;
import com.dalveren.app.network.request.BaseRequest;
import com.dalveren.protocol.action.ConfirmDelivery;

public class ConfirmDeliveryRequest extends BaseRequest {

    public long shopId;
    public long orderId;

    public ConfirmDeliveryRequest() {

    }

    @Override
    public TcpFrame buildPacket() {
        ConfirmDelivery.Builder builder = new ConfirmDelivery.Builder();

        builder.requestid(getId().getValueString())
               .shopid(shopId)
               .orderid(orderId);

        TcpFrame frame = new TcpFrame(48, builder.build().toByteArray());
        return frame;
    }
}
