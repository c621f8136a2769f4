/*
 * Connects the feature toggle update event on the network bus to the data store instance it wraps.
 * Each posted event triggers a call to that instance's onFeatureToggleUpdate method. Calls to
 * register and unregister must be paired, and the UI variants do nothing.
 */
package com.dalveren.app.network.http.data;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventListener2;

public final class ShopeeNetworkDataStoreImplEventHandler_ implements EventHandler {

    private final EventListener2 onFeatureToggleUpdateSubscriber_ = new EventListener2() {
        @Override
        public void onEvent(BusEvent busEvent) {
            // The event's payload is ignored; the store is only told that an update happened.
            ShopeeNetworkDataStoreImplEventHandler_.this.instance.onFeatureToggleUpdate(
                    );
        }
    };

    private final ShopeeNetworkDataStoreImpl instance;

    public ShopeeNetworkDataStoreImplEventHandler_(ShopeeNetworkDataStoreImpl shopeeNetworkDataStoreImpl) {
        this.instance = shopeeNetworkDataStoreImpl;
    }

    @Override
    public void register() {
        EventBus.subscribe("ON_FEATURE_TOGGLE_UPDATE", this.onFeatureToggleUpdateSubscriber_, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
    }

    @Override
    public void unregister() {
        // Unsubscribing passes the same listener object that register subscribed, which the final
        // field guarantees.
        EventBus.unsubscribe("ON_FEATURE_TOGGLE_UPDATE", this.onFeatureToggleUpdateSubscriber_, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregisterUI() {
    }
}
