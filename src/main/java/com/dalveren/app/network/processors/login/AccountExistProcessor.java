package com.dalveren.app.network.processors.login;

import com.dalveren.app.network.NetworkProvider;
import com.dalveren.app.network.processors.ProcessorBase;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.protocol.action.ResponseCommon;
import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;

import java.io.IOException;

/**
 * The answer to an account lookup (CMD_ACCOUNT_EXIST, 93): ACCOUNT_FOUND_SUCCESS with the account's id, or
 * ACCOUNT_FOUND_FAIL with the error, which the password reset flow waits for.
 */
public class AccountExistProcessor extends ProcessorBase {

    @Override
    public int getCommandId() {
        return 93;
    }

    @Override
    public void processMessage(byte[] data, int dataLength) throws IOException {
        ResponseCommon response = NetworkProvider.wire.parseFrom(data, 0, dataLength, ResponseCommon.class);
        onRequestDone(response.requestid);
        if (response.errcode != 0) {
            EventBus.post("ACCOUNT_FOUND_FAIL", new BusEvent(new ResponseCommonData(response.errcode, response.err_message, response)),
                    EventBus.BusType.NETWORK_BUS);
            return;
        }
        EventBus.post("ACCOUNT_FOUND_SUCCESS", new BusEvent(response), EventBus.BusType.NETWORK_BUS);
    }
}
