/*
 * Handles a notification that carries the cart's unique item count: it converts
 * unique_cart_item_count to int and sets it on the cart store's cartCount, reached through the
 * application session.
 */
package com.dalveren.app.network.processors.notification;

import com.dalveren.app.application.ShopeeApplication;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.network.processors.notification.NotificationProcessor;
import com.dalveren.protocol.action.Notification;

public class CartCountProcessor implements NotificationProcessor.Handler {
    @Override
    public void process(Notification notification) {
        ShopeeApplication.get().appSession.getCartStore()
                .cartCount.set(AppKitTools.toInt(notification.unique_cart_item_count));
    }
}
