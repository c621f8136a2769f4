/*
 * Handles the reply to a report-user request. A zero error code posts the reported user's id as
 * success; any other code goes through reportFailure, which wraps the code, message and full reply
 * into ResponseCommonData. Transport failures build a reply holding only the code -100 and take
 * the same failure path.
 */
package com.dalveren.app.network.processors;

import com.dalveren.app.network.NetworkProvider;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.protocol.action.ResponseCommon;
import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBus.BusType;

import java.io.IOException;

public class ReportUserProcessor extends ProcessorBase {

    public ReportUserProcessor() {

    }

    @Override
    public int getCommandId() {
        return 26;
    }

    @Override
    public void processMessage(byte[] data, int dataLength) throws IOException {

        ResponseCommon responseCommon = NetworkProvider.wire.parseFrom(data, 0, dataLength, ResponseCommon.class);

        onRequestDone(responseCommon.requestid);

        boolean successful = false;

        if (responseCommon.errcode == 0) {
            successful = true;
        } else {
            reportFailure(responseCommon);
        }

        if (successful) {
            // Carries the reply's userid, not the request id.
            EventBus.post("REPORT_USER_SUCCESS", new BusEvent(responseCommon.userid), BusType.NETWORK_BUS);
        }

    }

    @Override
    public void onError(String requestId) {
        ResponseCommon.Builder builder = new ResponseCommon.Builder();
        // Only errcode is set, so err_message and userid stay unset in the failure data.
        builder.errcode = -100;
        reportFailure(builder.build());
    }

    public void reportFailure(ResponseCommon responseCommon) {
        EventBus.post("REPORT_USER_FAIL", new BusEvent(new ResponseCommonData(responseCommon.errcode, responseCommon.err_message, responseCommon)), BusType.NETWORK_BUS);
    }

}
