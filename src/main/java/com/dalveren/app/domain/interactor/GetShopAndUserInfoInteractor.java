package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UserShopInfoStore;
import com.dalveren.app.data.viewmodel.ShopDetail;
import com.dalveren.app.database.orm.bean.DBShopInfo;
import com.dalveren.app.database.orm.bean.DBUserInfo;
import com.dalveren.app.manager.RequestManager;
import com.dalveren.app.network.request.GetUserInfoRequest;
import com.dalveren.app.util.EventBus;
import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.tools.AppKitTools;

/**
 * Loads a shop and its owner for the account screens: the stored copy first (posted as
 * SHOP_INFO_LOCAL_LOAD, filled as GetUserInfoProcessor fills SHOP_INFO_FETCHED), then the
 * owner's info from the server. A request with a name and the shop id as userId is answered by
 * GetUserInfoProcessor in shop-info mode (SHOP_INFO_FETCHED with the fresh detail).
 */
public class GetShopAndUserInfoInteractor extends BaseInteractor {
    private final UserShopInfoStore userShopInfoStore;
    private final SettingConfigStore settingConfigStore;

    private long userId;
    private long shopId;
    private String name;

    public GetShopAndUserInfoInteractor(EventBus eventBus, UserShopInfoStore userShopInfoStore,
                                        SettingConfigStore settingConfigStore) {
        super(eventBus);
        this.userShopInfoStore = userShopInfoStore;
        this.settingConfigStore = settingConfigStore;
    }

    /** name tags the server request; the answer events carry it back. */
    public void execute(long userId, long shopId, String name) {
        this.userId = userId;
        this.shopId = shopId;
        this.name = name;
        execute();
    }

    @Override
    protected void onExecute() {
        DBShopInfo shopInfo = userShopInfoStore.getShopInfo(shopId);
        DBUserInfo userInfo = userShopInfoStore.getUserInfo(userId);
        if (shopInfo != null && userInfo != null) {
            ShopDetail shopDetail = new ShopDetail();
            AppKitTools.fillShopDetail(shopInfo, userInfo, shopDetail, settingConfigStore);
            eventBus.notifyEvent("SHOP_INFO_LOCAL_LOAD", new BusEvent(shopDetail));
        }

        GetUserInfoRequest request = new GetUserInfoRequest();
        request.userIds.add(userId);
        request.userId = shopId;
        request.name = name;
        RequestManager.getInstance().addRequest(request);
        request.send();
    }
}
