/*
 * Wraps an ExtendOrder message in a TcpFrame with command 123. Apart from the request id, the
 * message carries only orderId, which is passed as 0 if never assigned.
 */
package com.dalveren.app.network.request.order;

import com.renvemex.network.tcp.TcpFrame;
import com.dalveren.app.network.request.BaseRequest;
import com.dalveren.protocol.action.ExtendOrder;

public class ExtendOrderRequest extends BaseRequest {
    public long orderId;

    public ExtendOrderRequest() {

    }

    @Override
    public TcpFrame buildPacket() {
        ExtendOrder.Builder builder = new ExtendOrder.Builder();

        builder
                .requestid(getId().getValueString())
                .orderid(orderId);

        TcpFrame frame = new TcpFrame(123, builder.build().toByteArray());
        return frame;
    }
}
