/*
 * Wraps a CartBuyAgain message for one shop and order in a TcpFrame with command 104. Both ids
 * come from public fields that must be set before buildPacket runs, and any left unset are passed
 * as 0.
 */
package com.dalveren.app.network.request.order;

import com.renvemex.network.tcp.TcpFrame;
import com.dalveren.app.network.request.BaseRequest;
import com.dalveren.protocol.action.CartBuyAgain;

public class CartBuyAgainRequest extends BaseRequest {
    public long shopId;
    public long orderId;

    public CartBuyAgainRequest() {

    }

    @Override
    public TcpFrame buildPacket() {
        CartBuyAgain.Builder builder = new CartBuyAgain.Builder();

        builder.requestid(getId().getValueString())
                .shopid(shopId)
                .orderid(orderId);

        TcpFrame frame = new TcpFrame(104, builder.build().toByteArray());
        return frame;
    }
}
