package com.dalveren.app.ui.order;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;

/**
 * Binds the order rows' UI-bus events to the listeners of OrderDetailActions. Nothing here
 * listens on the network bus.
 */
public final class OrderDetailActionsEventHandler implements EventHandler {

    public final OrderDetailActions actions;

    public OrderDetailActionsEventHandler(OrderDetailActions actions) {
        this.actions = actions;
    }

    @Override
    public void register() {

    }

    @Override
    public void unregister() {

    }

    @Override
    public void registerUI() {
        EventBus.register("ORDER_PAYMENT_RECEIVED", actions.showPaymentReceivedEvent, EventBus.BusType.UI_BUS);
        EventBus.register("ORDER_SHIPPED", actions.editShippingInfoEvent, EventBus.BusType.UI_BUS);
        EventBus.register("ORDER_SHIP_RECEIVED", actions.confirmReceiveEvent, EventBus.BusType.UI_BUS);
        EventBus.register("ORDER_BUYER_RATE", actions.rateOrderEvent, EventBus.BusType.UI_BUS);
        EventBus.register("ORDER_GOTO_CHAT", actions.contactSellerEvent, EventBus.BusType.UI_BUS);
    }

    @Override
    public void unregisterUI() {
        EventBus.unregister("ORDER_PAYMENT_RECEIVED", actions.showPaymentReceivedEvent, EventBus.BusType.UI_BUS);
        EventBus.unregister("ORDER_SHIPPED", actions.editShippingInfoEvent, EventBus.BusType.UI_BUS);
        EventBus.unregister("ORDER_SHIP_RECEIVED", actions.confirmReceiveEvent, EventBus.BusType.UI_BUS);
        EventBus.unregister("ORDER_BUYER_RATE", actions.rateOrderEvent, EventBus.BusType.UI_BUS);
        EventBus.unregister("ORDER_GOTO_CHAT", actions.contactSellerEvent, EventBus.BusType.UI_BUS);
    }
}
