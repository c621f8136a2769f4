package com.dalveren.app.network.request;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.http.data.shop.GetShopRequest;

/**
 * Asks for the current shop's info again through the shop interactor, as ShopRefreshProcessor
 * does: the shop id only gates the fetch (the request carries none), and the result comes back as
 * SHOP_INFO_FETCHED or SHOP_INFO_FETCHED_FAIL on the network bus.
 */
public class GetShopInfoRequest {

    public void send(long shopId) {
        if (shopId > 0) {
            ShopeeApplication.get().appSession.shopDependencies().interactor.fetch(new GetShopRequest());
        }
    }
}
