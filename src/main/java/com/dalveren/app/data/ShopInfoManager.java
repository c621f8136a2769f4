package com.dalveren.app.data;

import com.dalveren.app.data.store.UserShopInfoStore;
import com.dalveren.app.database.orm.bean.DBShopInfo;
import com.dalveren.app.database.orm.bean.DBUserInfo;
import com.dalveren.app.network.NetworkProvider;
import com.dalveren.plugins.accountfacade.data.model.ShopInfo;
import com.dalveren.plugins.accountfacade.store.AccountStore;
import com.dalveren.protocol.shop.AccountExtInfo;
import java.io.IOException;

/**
 * The app's side of the account plugin's AccountStore (the "IShopInfoManager" the plugin asks
 * the ServiceRouter for): the shop profile that the app's database holds for a shop id, with the
 * owner's picture, nickname and whether the username may change from the cached user row. Code 0
 * with data when the shop row is there, -1 without data when it is not.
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
            editableUsername(user),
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

    /** Whether the owner may change the username now: the editable_username of the user row's ext info. */
    private static boolean editableUsername(DBUserInfo user) {
        try {
            return user != null && user.getExtInfo() != null
                    && Boolean.TRUE.equals(NetworkProvider.wire.parseFrom(user.getExtInfo(), AccountExtInfo.class).editable_username);
        } catch (IOException e) {
            return false;
        }
    }
}
