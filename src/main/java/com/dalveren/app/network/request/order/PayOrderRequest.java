/*
 * Sends a PayOrder message for one order together with the paid amount, framed with command 17.
 * paidAmount is a long passed through unchanged; no unit conversion is applied here.
 */
package com.dalveren.app.network.request.order;

import com.renvemex.network.tcp.TcpFrame;
import com.dalveren.app.network.request.BaseRequest;
import com.dalveren.protocol.action.PayOrder;

public class PayOrderRequest extends BaseRequest {

    public long orderId;
    public long paidAmount;

    public PayOrderRequest() {

    }

    @Override
    public TcpFrame buildPacket() {
        PayOrder.Builder builder = new PayOrder.Builder();

        builder.requestid(getId().getValueString())
                .orderid(orderId)
                .paid_amount(paidAmount);

        TcpFrame frame = new TcpFrame(17, builder.build().toByteArray());
        return frame;
    }
}
