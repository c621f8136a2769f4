package com.dalveren.app.network.processors.login;

import com.dalveren.app.network.NetworkProvider;
import com.dalveren.app.network.processors.ProcessorBase;
import com.dalveren.plugins.accountfacade.data.model.AccountErrorEvent;
import com.dalveren.protocol.action.ResponseCommon;
import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;

import java.io.IOException;

/**
 * The answer to a password check (CMD_CHECK_PASSWORD, 38): ACCOUNT_EVENT_CHECK_PASSWORD_SUCCESS, or
 * ACCOUNT_EVENT_CHECK_PASSWORD_FAILURE with the error, which the account plug-in's password page waits for.
 */
public class CheckPasswordProcessor extends ProcessorBase {

    @Override
    public int getCommandId() {
        return 38;
    }

    @Override
    public void processMessage(byte[] data, int dataLength) throws IOException {
        ResponseCommon response = NetworkProvider.wire.parseFrom(data, 0, dataLength, ResponseCommon.class);
        onRequestDone(response.requestid);
        AccountErrorEvent answer = new AccountErrorEvent(response.requestid, response.errcode, response.err_message);
        EventBus.post(response.errcode == 0 ? "ACCOUNT_EVENT_CHECK_PASSWORD_SUCCESS" : "ACCOUNT_EVENT_CHECK_PASSWORD_FAILURE",
                new BusEvent(answer), EventBus.BusType.NETWORK_BUS);
    }
}
