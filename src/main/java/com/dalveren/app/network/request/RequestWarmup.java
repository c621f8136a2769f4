package com.dalveren.app.network.request;

import com.dalveren.app.network.compat.RequestCompat;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.protocol.action.ClientVersion;
import com.squareup.wire.Message;

/**
 * The TCP pinger's light request: asks the server for the lowest app version it takes
 * (CMD_GET_MIN_APPVERSION), sending this client's version, so that the link carries traffic.
 */
public class RequestWarmup extends BaseRequest implements RequestCompat {

    /** Sends the request now. */
    public void warmup() {
        execute();
    }

    @Override
    public Message buildMessage() {
        return new ClientVersion.Builder()
                .appversion(683)
                .app_version_name(AppUtils.getAppVersion())
                .build();
    }

    @Override
    public int getRequestType() {
        return 27;
    }
}
