package com.dalveren.app.network.request;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.domain.interactor.GetShopInfoInteractor;
import com.dalveren.app.network.http.data.shop.GetShopRequest;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Asks for the current shop's info again through the shop interactor, as ShopRefreshProcessor
 * does, on a background thread (the interactor fetches where it is called): the shop id only gates
 * the fetch (the request carries none), and the result comes back as SHOP_INFO_FETCHED or
 * SHOP_INFO_FETCHED_FAIL on the network bus, and as ACCOUNT_EVENT_GET_SHOP_INFO_SUCCESS with the
 * interactor's tag, which send returns.
 */
public class GetShopInfoRequest {

    public String send(long shopId) {
        final GetShopInfoInteractor interactor = ShopeeApplication.get().appSession.shopDependencies().interactor;
        if (shopId > 0) {
            BackgroundExecutor.execute(() -> interactor.fetch(new GetShopRequest()));
        }
        return interactor.getTagSupplier();
    }
}
