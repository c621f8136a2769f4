/*
 * Sends a ShipOrder message with the order id, a remark, and the carrier and tracking number
 * strings, framed with command 122. The three strings are handed to the builder as they are,
 * including null when a field was never set.
 */
package com.dalveren.app.network.request.order;

import com.renvemex.network.tcp.TcpFrame;
import com.dalveren.app.network.request.BaseRequest;
import com.dalveren.protocol.action.ShipOrder;

public class ShipOrderRequest extends BaseRequest {
    public long orderId;
    public String remark;
    public String shippingCarrier;
    public String shippingTraceNo;

    public ShipOrderRequest() {

    }

    @Override
    public TcpFrame buildPacket() {
        ShipOrder.Builder builder = new ShipOrder.Builder();

        builder.requestid(getId().getValueString())
                .orderid(orderId)
                .remark(remark)
                .shipping_carrier(shippingCarrier)
                .shipping_traceno(shippingTraceNo);

        TcpFrame frame = new TcpFrame(122, builder.build().toByteArray());
        return frame;
    }
}
