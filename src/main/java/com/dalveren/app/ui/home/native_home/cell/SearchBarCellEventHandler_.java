/*
 * Connects one SearchBarCell to two network-bus badge events: CHAT_BADGE_UPDATE2 unboxes its
 * Integer payload into onChatBadgeUpdated, and ME_TAB_BADGE_UPDATE passes its MeCounter payload to
 * onCartBadgeUpdate. The listeners are final per-handler fields, so unregister removes exactly
 * what register added; the UI hooks do nothing.
 */
package com.dalveren.app.ui.home.native_home.cell;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventListener2;
import com.dalveren.app.data.viewmodel.MeCounter;

public final class SearchBarCellEventHandler_ implements EventHandler {
    private final SearchBarCell instance;

    public SearchBarCellEventHandler_(SearchBarCell cell) {
        instance = cell;
    }

    private final EventListener2 onChatBadgeUpdatedSubscriber_ = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            // Auto-unboxing throws NullPointerException on a null payload and ClassCastException
            // on a non-Integer one, before the cell is reached.
            int count = (Integer) event.data;
            instance.onChatBadgeUpdated(count);
        }
    };


    private final EventListener2 onCartBadgeUpdateSubscriber_ = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            // The cart update is driven by the me-tab badge key, and the payload must be a
            // MeCounter.
            MeCounter meCounter = (MeCounter) event.data;
            instance.onCartBadgeUpdate(meCounter);
        }
    };

    @Override
    public void register() {
        EventBus.register("CHAT_BADGE_UPDATE2", onChatBadgeUpdatedSubscriber_, EventBus.BusType.NETWORK_BUS);
        EventBus.register("ME_TAB_BADGE_UPDATE", onCartBadgeUpdateSubscriber_, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("CHAT_BADGE_UPDATE2", onChatBadgeUpdatedSubscriber_, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("ME_TAB_BADGE_UPDATE", onCartBadgeUpdateSubscriber_, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {

    }

    @Override
    public void unregisterUI() {

    }
}
