/*
 * When a notification names a shop, refetches shop info through the shop interactor from the
 * application session; notifications without a shopid are ignored. The request is built with no
 * arguments, so the shop id only decides whether the call is made.
 */
package com.dalveren.app.network.processors.notification;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.domain.interactor.GetShopInfoInteractor;
import com.dalveren.app.network.http.data.shop.GetShopRequest;
import com.dalveren.app.network.processors.notification.NotificationProcessor;
import com.dalveren.protocol.action.Notification;

public class ShopRefreshProcessor implements NotificationProcessor.Handler {

    public static class ShopDependencies {
        public final GetShopInfoInteractor interactor;

        public ShopDependencies(GetShopInfoInteractor interactor) {
            this.interactor = interactor;
        }
    }

    @Override
    public void process(Notification notification) {
        if (notification.shopid != null) {
            ShopeeApplication.get().appSession.shopDependencies().interactor.fetch(new GetShopRequest());
        }
    }

}
