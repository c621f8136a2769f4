/*
 * Shared Rx error consumer that logs a fixed warning under the GetEndPointProcess tag and discards
 * the Throwable's type and message.
 */
package com.dalveren.sz.endpoint.endpointservice;

import com.dalveren.shopeexlog.config.XlogLogger;

import io.reactivex.functions.Consumer;

public final class EndPointDataErrorLogger implements Consumer<Throwable> {
    public static final EndPointDataErrorLogger INSTANCE = new EndPointDataErrorLogger();

    @Override
    public final void accept(Throwable it) {
        XlogLogger.warn("GetEndPointProcess", "getEndPointData back error");
    }
}
