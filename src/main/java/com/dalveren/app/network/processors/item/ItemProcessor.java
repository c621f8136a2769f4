package com.dalveren.app.network.processors.item;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UserShopInfoStore;
import com.dalveren.app.domain.interactor.GetShopInfoInteractor;
import com.dalveren.app.domain.interactor.chat.GetItemDetailInteractor;
import com.dalveren.app.util.EventBus;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

/**
 * Processes item updates.
 * Only the dependencies that the user graph builds for it are here; the tree holds none of its
 * handling yet.
 */
public class ItemProcessor {
    /**
     * The event bus, the shop info store, the user, the item detail and shop info interactors and the setting config store.
     */
    public static class Dependencies {
        public final EventBus eventBus;
        public final UserShopInfoStore userShopInfoStore;
        public final UserInfo userInfo;
        public final GetItemDetailInteractor itemDetailInteractor;
        public final SettingConfigStore settingConfigStore;
        public final GetShopInfoInteractor shopInfoInteractor;

        public Dependencies(EventBus eventBus, UserShopInfoStore userShopInfoStore, UserInfo userInfo, GetItemDetailInteractor itemDetailInteractor, SettingConfigStore settingConfigStore, GetShopInfoInteractor shopInfoInteractor) {
            this.eventBus = eventBus;
            this.userShopInfoStore = userShopInfoStore;
            this.userInfo = userInfo;
            this.itemDetailInteractor = itemDetailInteractor;
            this.settingConfigStore = settingConfigStore;
            this.shopInfoInteractor = shopInfoInteractor;
        }
    }
}
