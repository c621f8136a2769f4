/*
 * Shipping item whose button label depends on the same setting-and-official-shop test used in
 * ShippingBaseItem: with both true it reads contact buyer, otherwise remind buyer to receive. Both
 * buttons post the order under "ORDER_GOTO_CHAT" on the UI bus, so only the label changes. Summary
 * and status are inherited from ShippingBaseItem, which reads its own orderDetail field rather
 * than the one declared here.
 */
package com.dalveren.app.domain.data.order.seller.shipping;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.ar.R;

import java.util.Objects;

public class ShippingRemindBuyerItem extends ShippingBaseItem {
    public OrderDetail orderDetail;

    public ShippingRemindBuyerItem(OrderDetail item) {
        super(item);
        orderDetail = item;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public ActionButton createDetailAction() {
        // Because of the && order, isOfficialShop is only read when the hideOrderReceived setting
        // is on.
        if (ShopeeApplication.get().appSession.getSettingConfigStore().hideOrderReceived()
                && orderDetail.isOfficialShop()) {
            return new ActionButton(AppKitTools.getString(R.string.sp_contact_buyer), 0,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UiEventBus eventBus = helper;
                        BusEvent event = new BusEvent(orderDetail);
                        Objects.requireNonNull(eventBus);
                        EventBus.post("ORDER_GOTO_CHAT", event, EventBus.BusType.UI_BUS);
                    }
                });
        } else {
            return new ActionButton(AppKitTools.getString(R.string.sp_remind_buyer_receive), 0,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UiEventBus eventBus = helper;
                        BusEvent event = new BusEvent(orderDetail);
                        // As in the other branch, a null helper throws before the post.
                        Objects.requireNonNull(eventBus);
                        EventBus.post("ORDER_GOTO_CHAT", event, EventBus.BusType.UI_BUS);
                    }
                });
        }
    }
}
