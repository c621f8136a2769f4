/*
 * Collects ItemCmt entries and sends all of them in one RateOrder message framed with command 101.
 * Callers add entries to comments before buildPacket runs.
 */
package com.dalveren.app.network.request.order;

import com.renvemex.network.tcp.TcpFrame;
import com.dalveren.app.network.request.BaseRequest;
import com.dalveren.protocol.action.ItemCmt;
import com.dalveren.protocol.action.RateOrder;

import java.util.ArrayList;
import java.util.List;

public class RateOrderRequest extends BaseRequest{
    public List<ItemCmt> comments = new ArrayList<>();

    public RateOrderRequest() {
        super();
    }

    @Override
    public TcpFrame buildPacket() {
        // An empty list yields null instead of a frame.
        if(comments.size() <= 0) return null;

        // The shop and order ids come only from the first entry. For example, three comments all
        // go out under the shopid and orderid of comments.get(0).
        long shopId = comments.get(0).shopid;
        long orderId = comments.get(0).orderid;

        RateOrder.Builder builder = new RateOrder.Builder();
        builder.requestid(getId().getValueString())
                .shopid(shopId)
                .orderid(orderId)
                .comment(comments);

        TcpFrame frame = new TcpFrame(101, builder.build().toByteArray());
        return frame;
    }
}
