package com.dalveren.app.network.processors.login;

import com.dalveren.app.network.NetworkProvider;
import com.dalveren.app.network.processors.ProcessorBase;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.protocol.action.ResponseCommon;
import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;

import java.io.IOException;

/**
 * The answer to a verification code request (CMD_SEND_VCODE, 15): SEND_V_CODE_SUCCESS with the delivery channels, or
 * SEND_V_CODE_FAIL with the error, which the OTP screens and flows wait for. Its Handler is what the user graph builds
 * and the React graph hands on (ReactComponentImpl.otpHandler()).
 */
public class OtpProcessor extends ProcessorBase {

    @Override
    public int getCommandId() {
        return 15;
    }

    @Override
    public void processMessage(byte[] data, int dataLength) throws IOException {
        ResponseCommon response = NetworkProvider.wire.parseFrom(data, 0, dataLength, ResponseCommon.class);
        onRequestDone(response.requestid);
        if (response.errcode != 0) {
            EventBus.post("SEND_V_CODE_FAIL", new BusEvent(new ResponseCommonData(response.errcode, response.err_message, response)),
                    EventBus.BusType.NETWORK_BUS);
            return;
        }
        int channel = response.otp_delivery_channel != null ? response.otp_delivery_channel : ResponseCommon.DEFAULT_OTP_DELIVERY_CHANNEL;
        VCodeResponseData sent = new VCodeResponseData(response.requestid, true, channel, response.otp_available_channels,
                response.m_token, "", response.otp_tracking_id, response.select_channel_cooldown_second, response.hidden_available_channels);
        EventBus.post("SEND_V_CODE_SUCCESS", new BusEvent(sent), EventBus.BusType.NETWORK_BUS);
    }

    /** Handles what the otp processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
