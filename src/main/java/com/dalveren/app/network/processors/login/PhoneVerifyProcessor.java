package com.dalveren.app.network.processors.login;

import com.dalveren.app.network.NetworkProvider;
import com.dalveren.app.network.processors.ProcessorBase;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.ui.auth.signup.phone.PhoneVerifiedEvent;
import com.dalveren.protocol.action.ResponseCommon;
import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;

import java.io.IOException;

/**
 * The answer to a submitted verification code (CMD_CHECK_VCODE, 16): PHONE_VERIFY_SUCCESS with the code's token, or
 * PHONE_VERIFY_ERROR with the error, which the OTP screens and flows wait for.
 */
public class PhoneVerifyProcessor extends ProcessorBase {

    @Override
    public int getCommandId() {
        return 16;
    }

    @Override
    public void processMessage(byte[] data, int dataLength) throws IOException {
        ResponseCommon response = NetworkProvider.wire.parseFrom(data, 0, dataLength, ResponseCommon.class);
        onRequestDone(response.requestid);
        if (response.errcode != 0) {
            EventBus.post("PHONE_VERIFY_ERROR", new BusEvent(new ResponseCommonData(response.errcode, response.err_message, response)),
                    EventBus.BusType.NETWORK_BUS);
            return;
        }
        PhoneVerifiedEvent verified = new PhoneVerifiedEvent(response.requestid, response.errcode,
                response.err_message != null ? response.err_message : "", response.vcode_token);
        EventBus.post("PHONE_VERIFY_SUCCESS", new BusEvent(verified), EventBus.BusType.NETWORK_BUS);
    }
}
