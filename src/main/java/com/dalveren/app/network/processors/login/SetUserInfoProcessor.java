package com.dalveren.app.network.processors.login;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.manager.notify.SetUserInfoEvent;
import com.dalveren.app.network.NetworkProvider;
import com.dalveren.app.network.processors.ProcessorBase;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.protocol.action.ResponseCommon;
import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;

import java.io.IOException;

/**
 * The answer to a user-info or account setting (CMD_SET_USER_INFO, 67; CMD_SET_ACCOUNT, 6): SET_USER_INFO with the
 * user as saved (the notification flags the answer's account carries), which the notification settings wait for, or
 * SET_USER_INFO_ERROR with the error, on which the privacy settings reload the user.
 */
public class SetUserInfoProcessor extends ProcessorBase {

    @Override
    public int getCommandId() {
        return 67;
    }

    @Override
    public void processMessage(byte[] data, int dataLength) throws IOException {
        ResponseCommon response = NetworkProvider.wire.parseFrom(data, 0, dataLength, ResponseCommon.class);
        onRequestDone(response.requestid);
        if (response.errcode != 0) {
            EventBus.post("SET_USER_INFO_ERROR", new BusEvent(new ResponseCommonData(response.errcode, response.err_message, response)),
                    EventBus.BusType.NETWORK_BUS);
            return;
        }
        UserInfo userInfo = ShopeeApplication.get().appSession.getUserInfo();
        if (response.acc != null && response.acc.pn_option != null) {
            userInfo.setPnOption(response.acc.pn_option);
        }
        EventBus.post("SET_USER_INFO", new SetUserInfoEvent(response.requestid, userInfo), EventBus.BusType.NETWORK_BUS);
    }
}
