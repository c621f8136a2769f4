/*
 * Connects a FoodOrderStatusCell to "BUBBLE_POP" events on the UI bus and passes each whole
 * BusEvent to the cell's onBubbleOnAttached. The subscription follows the UI calls: registerUI
 * subscribes and unregisterUI unsubscribes, while register and unregister do nothing.
 */
package com.dalveren.app.ui.home.native_home.cell.virtualview;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;

public final class FoodOrderStatusCellEventHandler_ implements EventHandler {
    private final com.dalveren.app.ui.home.native_home.cell.virtualview.FoodOrderStatusCell instance;

    /**
     * One listener instance lives as long as this handler, so unregisterUI removes the same
     * subscription that registerUI added.
     */
    private final com.ixtefen.android.appkit.eventbus.EventListener2 onBubbleOnAttachedSubscriber_ = new com.ixtefen.android.appkit.eventbus.EventListener2() {
        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.BusEvent event) {
            // The event is passed as is, so the cell reads any payload from it itself.
            instance.onBubbleOnAttached(event);
        }
    };

    public FoodOrderStatusCellEventHandler_(com.dalveren.app.ui.home.native_home.cell.virtualview.FoodOrderStatusCell instance) {
        this.instance = instance;
    }

    @Override
    public void unregisterUI() {
        EventBus.unregister("BUBBLE_POP", onBubbleOnAttachedSubscriber_, EventBus.BusType.UI_BUS);
    }

    @Override
    public void register() {
    }

    @Override
    public void unregister() {
    }

    @Override
    public void registerUI() {
        EventBus.register("BUBBLE_POP", onBubbleOnAttachedSubscriber_, EventBus.BusType.UI_BUS);
    }
}
