/*
 * Connects one FoodOrderStatusRNContainerCell to two network-bus events. The will-show event
 * passes its payload, cast to FoodOrderStatusRNContainerShowMessage, to onShow, and the will-close
 * event calls onClose. The two listeners are final fields, so unregister removes the same objects
 * that register added, and a register with no later unregister leaves the cell subscribed. The UI
 * hooks do nothing.
 */
package com.dalveren.app.ui.home.native_home.cell;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventListener2;
import com.dalveren.app.web.protocol.notification.FoodOrderStatusRNContainerShowMessage;

public final class FoodOrderStatusRNContainerCellEventHandler_ implements EventHandler {
    private final FoodOrderStatusRNContainerCell instance;

    public FoodOrderStatusRNContainerCellEventHandler_(FoodOrderStatusRNContainerCell cell) {
        instance = cell;
    }

    private final EventListener2 onShowSubscriber_ = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            // A payload of any other type throws ClassCastException before onShow runs.
            FoodOrderStatusRNContainerShowMessage message = (FoodOrderStatusRNContainerShowMessage) event.data;
            instance.onShow(message);
        }
    };


    private final EventListener2 onCloseSubscriber_ = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            // The close event's payload is ignored.
            instance.onClose();
        }
    };

    @Override
    public void register() {
        EventBus.register("HOME_FOOD_ORDER_STATUS_RN_CONTAINER_WILL_SHOW", onShowSubscriber_, EventBus.BusType.NETWORK_BUS);
        EventBus.register("HOME_FOOD_ORDER_STATUS_RN_CONTAINER_WILL_CLOSE", onCloseSubscriber_, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("HOME_FOOD_ORDER_STATUS_RN_CONTAINER_WILL_SHOW", onShowSubscriber_, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("HOME_FOOD_ORDER_STATUS_RN_CONTAINER_WILL_CLOSE", onCloseSubscriber_, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {

    }

    @Override
    public void unregisterUI() {

    }
}
