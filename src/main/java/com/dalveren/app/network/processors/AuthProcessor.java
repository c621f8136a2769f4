package com.dalveren.app.network.processors;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.network.NetworkProvider;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.util.ClientStatsSyncManager;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.protocol.action.ResponseCommon;
import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;

import java.io.IOException;

/**
 * Processes the server's answer to a registration (CMD_REGISTER, 12): the new account's session is taken as a login
 * (so the sign-up flow's device login that follows carries its token), then REGISTER_SUCCESS; a refusal posts
 * REGISTER_ERROR. The user graph hands it the stores it writes (Dependencies).
 */
public class AuthProcessor extends ProcessorBase {

    @Override
    public int getCommandId() {
        return 12;
    }

    @Override
    public void processMessage(byte[] data, int dataLength) throws IOException {
        ResponseCommon response = NetworkProvider.wire.parseFrom(data, 0, dataLength, ResponseCommon.class);
        onRequestDone(response.requestid);
        if (response.errcode != 0) {
            EventBus.post("REGISTER_ERROR", new BusEvent(new ResponseCommonData(response.errcode, response.err_message, response)),
                    EventBus.BusType.NETWORK_BUS);
            return;
        }
        ShopeeApplication.get().appSession.loginResultHandler().onLoginResponse(response, 1);
        EventBus.post("REGISTER_SUCCESS", new BusEvent(response), EventBus.BusType.NETWORK_BUS);
    }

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
