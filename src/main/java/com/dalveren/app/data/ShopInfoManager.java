package com.dalveren.app.data;

import com.dalveren.app.data.store.UserShopInfoStore;
import com.dalveren.app.database.orm.bean.DBShopInfo;
import com.dalveren.app.database.orm.bean.DBUserInfo;
import com.dalveren.plugins.accountfacade.data.model.ShopInfo;
import com.dalveren.plugins.accountfacade.store.AccountStore;

/**
 * The app's side of the account plugin's AccountStore (the "IShopInfoManager" the plugin asks
 * the ServiceRouter for): the shop profile that the app's database holds for a shop id, with the
 * owner's picture and nickname from the cached user row. Code 0 with data when the shop row is
 * there, -1 without data when it is not.
 */
public class ShopInfoManager implements AccountStore {

    public final UserShopInfoStore userShopInfoStore;

    public ShopInfoManager(UserShopInfoStore userShopInfoStore) {
        this.userShopInfoStore = userShopInfoStore;
    }

    @Override
    public StoreResult<ShopInfo> getUserInfo(long shopId) {
        DBShopInfo shop = userShopInfoStore.getShopInfo(shopId);
        if (shop == null) {
            return new StoreResult<>(-1, null, null);
        }
        // a user row older than a day is a miss in UserShopInfoStore: the shop's own fields stay
        DBUserInfo user = userShopInfoStore.getUserInfo(shop.getUserId());
        ShopInfo info = new ShopInfo(
            shop.getStatus(),
            false,
            false,
            null,
            shop.getCover(),
            user == null ? null : user.getPortrait(),
            user == null ? null : user.getNickname(),
            shop.getDescription(),
            null,
            null,
            null,
            null,
            0,
            null,
            null,
            user != null && user.isPhoneVerified() ? 1 : 0,
            user != null && user.isEmailVerified() ? 1 : 0);
        return new StoreResult<>(0, null, info);
    }
}
