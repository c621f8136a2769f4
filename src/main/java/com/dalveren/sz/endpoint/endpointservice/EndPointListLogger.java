/*
 * Rx success consumer that retryGetEndPoint passes to subscribe; it logs the value
 * EndPointListFetcher passes through, which is the original 0.
 */
package com.dalveren.sz.endpoint.endpointservice;

import com.dalveren.shopeexlog.config.XlogLogger;

import io.reactivex.functions.Consumer;

public final class EndPointListLogger implements Consumer<Integer> {
    public static final EndPointListLogger INSTANCE = new EndPointListLogger();

    @Override
    public final void accept(Integer it) {
        XlogLogger.warn("EndPointGetProvider", "getEndPointList " + it);
    }
}
