package com.dalveren.app.network.processors.login;

import com.dalveren.app.network.NetworkProvider;
import com.dalveren.app.network.processors.ProcessorBase;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.protocol.action.ResponseCommon;
import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;

import java.io.IOException;

/**
 * The answer to a password reset (CMD_RESET_PASSWORD, 14): RESET_PASSWORD_SUCCESS, or RESET_PASSWORD_FAIL with the
 * error, which the reset and set-password flows wait for.
 */
public class ResetPasswordProcessor extends ProcessorBase {

    @Override
    public int getCommandId() {
        return 14;
    }

    @Override
    public void processMessage(byte[] data, int dataLength) throws IOException {
        ResponseCommon response = NetworkProvider.wire.parseFrom(data, 0, dataLength, ResponseCommon.class);
        onRequestDone(response.requestid);
        if (response.errcode != 0) {
            EventBus.post("RESET_PASSWORD_FAIL", new BusEvent(new ResponseCommonData(response.errcode, response.err_message, response)),
                    EventBus.BusType.NETWORK_BUS);
            return;
        }
        EventBus.post("RESET_PASSWORD_SUCCESS", new BusEvent(response), EventBus.BusType.NETWORK_BUS);
    }
}
