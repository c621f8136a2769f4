/*
 * Sends a CancelOrder message for one order and shop, framed with command 19. orderId, shopId and
 * cancelReason are copied straight from the public fields, so any field left unset is passed as 0,
 * its Java default.
 */
package com.dalveren.app.network.request.order;

import com.renvemex.network.tcp.TcpFrame;
import com.dalveren.app.network.request.BaseRequest;
import com.dalveren.protocol.action.CancelOrder;

public class CancelOrderRequest extends BaseRequest {
    public long orderId;
    public long shopId;
    public int cancelReason;

    public CancelOrderRequest() {

    }

    @Override
    public TcpFrame buildPacket() {
        CancelOrder.Builder builder = new CancelOrder.Builder();

        builder.requestid(getId().getValueString())
                .orderid(orderId)
                .shopid(shopId)
                .cancel_reason(cancelReason);

        TcpFrame frame = new TcpFrame(19, builder.build().toByteArray());
        return frame;
    }
}
