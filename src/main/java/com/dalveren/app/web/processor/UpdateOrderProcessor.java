/*
 * Reacts to an order update by building an order detail request for the order and shop IDs in the
 * message, gated on the same feature toggle that ReturnUpdateProcessor checks.
 */
package com.dalveren.app.web.processor;

import com.google.gson.JsonElement;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.request.order.GetOrderDetailRequest;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.UpdateOrderMessage;

public class UpdateOrderProcessor extends MessageProcessor {

    @Override
    public void handle(final JsonElement data) {
        Object parsed = WebRegister.GSON.fromJson(data, UpdateOrderMessage.class);
        UpdateOrderMessage event = (UpdateOrderMessage) com.google.gson.internal.Primitives.wrap(UpdateOrderMessage.class)
                .cast(parsed);
        boolean fetchOrderDetail = ShopeeApplication.get().appSession.getFeatureToggleManager().isEnabled(
                "e47701b291db1df9126d04587a13ce0812528edf44450948f7b377d8d8a5a712",
                Boolean.TRUE);
        // The request is built only when isEnabled returns false for the toggle, which is queried
        // with Boolean.TRUE as its second argument.
        if (!fetchOrderDetail) {
            new GetOrderDetailRequest().setOrderAndShop(event.getOrderID(), event.getShopID());
        }

    }

}
