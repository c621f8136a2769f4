package com.dalveren.app.manager;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

/**
 * Tells whether a shop belongs to the signed-in user, i.e. whether the user is its seller.
 */
public final class ShopManager {

    private ShopManager() {
    }

    /** True when shopId is the signed-in user's own shop; false when no user or shop is known. */
    public static boolean isOwnShop(long shopId) {
        UserInfo user = ShopeeApplication.get().appSession.userInfo();
        return user != null && user.getShopId() > 0 && user.getShopId() == shopId;
    }
}
