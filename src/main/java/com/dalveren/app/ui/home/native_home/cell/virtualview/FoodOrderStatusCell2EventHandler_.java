/*
 * Connects a FoodOrderStatusCell2 to "FOOD_ORDER_STATUS_UPDATE" events on the network bus.
 * register subscribes one listener, and that listener casts each event's data to String and passes
 * it to the cell's onFoodOrderStatusDataUpdate. unregister removes the same listener, so register
 * and unregister must be paired, while registerUI and unregisterUI do nothing here.
 */
package com.dalveren.app.ui.home.native_home.cell.virtualview;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;

public final class FoodOrderStatusCell2EventHandler_ implements EventHandler {
    private final com.dalveren.app.ui.home.native_home.cell.virtualview.FoodOrderStatusCell2 instance;

    /**
     * Kept in a final field so that unregister passes the very listener object that register
     * added.
     */
    private final com.ixtefen.android.appkit.eventbus.EventListener2 onFoodOrderStatusDataUpdateSubscriber_ = new com.ixtefen.android.appkit.eventbus.EventListener2() {
        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.BusEvent event) {
            // A null payload passes through unchanged, but a non-String payload makes this cast
            // throw ClassCastException.
            String _data = (String) event.data;
            instance.onFoodOrderStatusDataUpdate(_data);
        }
    };

    public FoodOrderStatusCell2EventHandler_(com.dalveren.app.ui.home.native_home.cell.virtualview.FoodOrderStatusCell2 instance) {
        this.instance = instance;
    }

    @Override
    public void unregisterUI() {
    }

    @Override
    public void register() {
        EventBus.register("FOOD_ORDER_STATUS_UPDATE", onFoodOrderStatusDataUpdateSubscriber_, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("FOOD_ORDER_STATUS_UPDATE", onFoodOrderStatusDataUpdateSubscriber_, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
    }
}
