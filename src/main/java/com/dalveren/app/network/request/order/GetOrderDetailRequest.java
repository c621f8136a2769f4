/*
 * Builds a GetOrderDetail message for one order and returns it through RequestCompat as request
 * type 10 instead of a TcpFrame. setOrderAndShop stores both ids and sends at once, so the message
 * is built from the ids it was just given.
 */
package com.dalveren.app.network.request.order;

import com.dalveren.app.network.compat.RequestCompat;
import com.dalveren.app.network.request.BaseRequest;
import com.dalveren.protocol.action.GetOrderDetail;
import com.squareup.wire.Message;

public class GetOrderDetailRequest extends BaseRequest implements RequestCompat {
    public long orderId;

    /**
     * The value -1 means no shop: buildMessage then leaves shopid unset, so passing -1 to
     * setOrderAndShop requests the order by its id alone.
     */
    public long shopId = -1;
    public boolean filterBySeller = false;

    @Override
    public int getRequestType() {
        return 10;
    }

    @Override
    public Message buildMessage() {
        GetOrderDetail.Builder builder = new GetOrderDetail.Builder();

        builder.requestid(getId().getValueString())
                .orderid(orderId);

        if(shopId != -1) {
            builder.shopid(shopId);
        }

        return builder.build();
    }

    public void setOrderAndShop(long orderId, long shopId) {
        this.orderId = orderId;
        this.shopId = shopId;
        send();
    }
}
