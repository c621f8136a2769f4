package com.dalveren.app.network.processors.item;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UserShopInfoStore;
import com.dalveren.app.util.EventBus;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

/**
 * Processes item data.
 * Only the dependencies that the user graph builds for it are here; the tree holds none of its
 * handling yet.
 */
public class ItemDataProcessor {
    /**
     * The event bus, the shop info store, the user and the setting config store.
     */
    public static class Dependencies {
        public final EventBus eventBus;
        public final UserShopInfoStore userShopInfoStore;
        public final UserInfo userInfo;
        public final SettingConfigStore settingConfigStore;

        public Dependencies(EventBus eventBus, UserShopInfoStore userShopInfoStore, UserInfo userInfo, SettingConfigStore settingConfigStore) {
            this.eventBus = eventBus;
            this.userShopInfoStore = userShopInfoStore;
            this.userInfo = userInfo;
            this.settingConfigStore = settingConfigStore;
        }
    }
}
