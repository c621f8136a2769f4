/*
 * Handles the reply to a send-v-mail request like the report-user processor. A zero error code
 * posts the request id as success. Any other code, or a transport failure with -100, posts the
 * failure topic with the code, message and reply wrapped in ResponseCommonData.
 */
package com.dalveren.app.network.processors;

import com.dalveren.app.network.NetworkProvider;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.protocol.action.ResponseCommon;
import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBus.BusType;

import java.io.IOException;

public class SendVMailProcessor extends ProcessorBase {

    public SendVMailProcessor() {

    }

    @Override
    public int getCommandId() {
        return 79;
    }

    @Override
    public void processMessage(byte[] data, int dataLength) throws IOException {

        ResponseCommon responseCommon = NetworkProvider.wire.parseFrom(data, 0, dataLength, ResponseCommon.class);

        onRequestDone(responseCommon.requestid);

        if (responseCommon.errcode != 0) {
            reportFailure(responseCommon);
        } else {
            // Success carries only the request id, so listeners can match it to the send they
            // started.
            EventBus.post("SEND_V_MAIL_SUCCESS", new BusEvent(responseCommon.requestid), BusType.NETWORK_BUS);
        }

    }

    @Override
    public void onError(String requestId) {
        ResponseCommon.Builder builder = new ResponseCommon.Builder();
        // The built reply sets no request id, so this failure event alone does not say which send
        // failed.
        builder.errcode = -100;
        reportFailure(builder.build());
    }

    public final void reportFailure(ResponseCommon responseCommon) {
        EventBus.post("SEND_V_MAIL_FAIL", new BusEvent(new ResponseCommonData(responseCommon.errcode, responseCommon.err_message, responseCommon)), BusType.NETWORK_BUS);
    }

}
