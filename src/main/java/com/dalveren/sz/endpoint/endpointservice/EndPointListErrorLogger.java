/*
 * Rx error consumer that retryGetEndPoint passes to subscribe; it logs a fixed warning and drops
 * the Throwable's details.
 */
package com.dalveren.sz.endpoint.endpointservice;

import com.dalveren.shopeexlog.config.XlogLogger;

import io.reactivex.functions.Consumer;

public final class EndPointListErrorLogger implements Consumer<Throwable> {
    public static final EndPointListErrorLogger INSTANCE = new EndPointListErrorLogger();

    @Override
    public final void accept(Throwable it) {
        XlogLogger.warn("EndPointGetProvider", "getEndPointList error");
    }
}
