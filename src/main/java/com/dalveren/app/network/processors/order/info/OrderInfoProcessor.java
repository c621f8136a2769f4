package com.dalveren.app.network.processors.order.info;

import com.dalveren.app.data.store.OrderListStore;
import com.dalveren.app.data.store.SettingsStore;
import com.dalveren.app.data.store.order.OrderDetailStore;
import com.dalveren.app.util.EventBus;

/**
 * Processes order info updates.
 * Only what the user graph hands it is here; the tree holds none of its packet handling yet.
 */
public class OrderInfoProcessor {
    public final EventBus eventBus;
    public final OrderListStore orderListStore;
    public final SettingsStore settingsStore;
    public final OrderDetailStore orderDetailStore;

    public OrderInfoProcessor(EventBus eventBus, OrderListStore orderListStore, SettingsStore settingsStore, OrderDetailStore orderDetailStore) {
        this.eventBus = eventBus;
        this.orderListStore = orderListStore;
        this.settingsStore = settingsStore;
        this.orderDetailStore = orderDetailStore;
    }
}
