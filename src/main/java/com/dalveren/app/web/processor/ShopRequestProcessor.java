/*
 * Triggers a shop info fetch through the session's shop interactor whenever the notification
 * arrives; the payload is never read, so any JSON, including null, leads to the same request.
 */
package com.dalveren.app.web.processor;

import com.google.gson.JsonElement;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.domain.interactor.GetShopInfoInteractor;
import com.dalveren.app.network.http.data.shop.GetShopRequest;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

public class ShopRequestProcessor extends MessageProcessor {

    @Override
    public void handle(final JsonElement data) {
        ShopRequestDeps deps =
                ShopeeApplication.get().appSession.getShopRequestDeps();
        deps.shopService.fetch(new GetShopRequest());
    }

    public static class ShopRequestDeps {
        public final GetShopInfoInteractor shopService;

        /**
         * The UserInfo argument is accepted but not stored.
         */
        public ShopRequestDeps(UserInfo userInfo, GetShopInfoInteractor shopService) {
            this.shopService = shopService;
        }
    }
}
