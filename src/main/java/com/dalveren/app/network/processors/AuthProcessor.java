package com.dalveren.app.network.processors;

import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.util.ClientStatsSyncManager;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

/**
 * Processes the server's answer to an auth request; the user graph hands it the stores it writes.
 * Only the dependencies that the user graph builds for it are here; the tree holds none of its
 * handling yet.
 */
public class AuthProcessor {
    /**
     * The login store, the user, the setting config and device stores and the client stats manager.
     */
    public static class Dependencies {
        public final UserLoginStore userLoginStore;
        public final UserInfo userInfo;
        public final SettingConfigStore settingConfigStore;
        public final DeviceStore deviceStore;
        public final ClientStatsSyncManager clientStatsSyncManager;

        public Dependencies(UserLoginStore userLoginStore, UserInfo userInfo, SettingConfigStore settingConfigStore, DeviceStore deviceStore, ClientStatsSyncManager clientStatsSyncManager) {
            this.userLoginStore = userLoginStore;
            this.userInfo = userInfo;
            this.settingConfigStore = settingConfigStore;
            this.deviceStore = deviceStore;
            this.clientStatsSyncManager = clientStatsSyncManager;
        }
    }
}
