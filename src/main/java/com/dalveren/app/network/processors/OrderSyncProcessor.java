package com.dalveren.app.network.processors;

import com.dalveren.app.data.store.CheckoutItemStore;
import com.dalveren.app.data.store.OrderNotiStore;
import com.dalveren.app.data.store.SettingsStore;
import com.dalveren.app.data.store.order.OrderDetailStore;
import com.dalveren.app.data.store.order.OrderIdCacheStore;
import com.dalveren.app.tracking.TrackingManager;

/**
 * Processes the order sync.
 * Only the dependencies that the user graph builds for it are here; the tree holds none of its
 * handling yet.
 */
public class OrderSyncProcessor {
    /**
     * The stores the order sync writes and the tracking manager.
     */
    public static class OrderSyncStores {
        public final SettingsStore settingsStore;
        public final CheckoutItemStore checkoutItemStore;
        public final OrderDetailStore orderDetailStore;
        public final OrderIdCacheStore orderIdCacheStore;
        public final OrderNotiStore orderNotiStore;
        public final TrackingManager trackingManager;

        public OrderSyncStores(SettingsStore settingsStore, CheckoutItemStore checkoutItemStore, OrderDetailStore orderDetailStore, OrderIdCacheStore orderIdCacheStore, OrderNotiStore orderNotiStore, TrackingManager trackingManager) {
            this.settingsStore = settingsStore;
            this.checkoutItemStore = checkoutItemStore;
            this.orderDetailStore = orderDetailStore;
            this.orderIdCacheStore = orderIdCacheStore;
            this.orderNotiStore = orderNotiStore;
            this.trackingManager = trackingManager;
        }
    }
}
