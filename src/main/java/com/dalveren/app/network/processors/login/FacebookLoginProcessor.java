package com.dalveren.app.network.processors.login;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.NetworkProvider;
import com.dalveren.app.network.processors.ProcessorBase;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.protocol.action.ResponseCommon;
import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;

import java.io.IOException;

/**
 * The answer to a Facebook login (CMD_FACEBOOK_LOGIN, 77): taken as a login of type 3 (which posts
 * FACEBOOK_LOGIN_SUCCESS); FACEBOOK_LOGIN_REGISTER when the account is still to be made (59, as the Google and Apple
 * logins), else FACEBOOK_LOGIN_FAIL with the error, which the sign-in flows wait for.
 */
public class FacebookLoginProcessor extends ProcessorBase {

    @Override
    public int getCommandId() {
        return 77;
    }

    @Override
    public void processMessage(byte[] data, int dataLength) throws IOException {
        ResponseCommon response = NetworkProvider.wire.parseFrom(data, 0, dataLength, ResponseCommon.class);
        onRequestDone(response.requestid);
        if (response.errcode == 0) {
            ShopeeApplication.get().appSession.loginResultHandler().onLoginResponse(response, 3);
        } else if (response.errcode == 59) {
            EventBus.post("FACEBOOK_LOGIN_REGISTER", new BusEvent(), EventBus.BusType.NETWORK_BUS);
        } else {
            EventBus.post("FACEBOOK_LOGIN_FAIL", new BusEvent(new ResponseCommonData(response.errcode, response.err_message, response)),
                    EventBus.BusType.NETWORK_BUS);
        }
    }
}
