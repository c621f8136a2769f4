/*
 * Shared Rx success consumer that logs the emitted Integer, appended to a fixed warning, under the
 * GetEndPointProcess tag.
 */
package com.dalveren.sz.endpoint.endpointservice;

import com.dalveren.shopeexlog.config.XlogLogger;

import io.reactivex.functions.Consumer;

public final class EndPointDataLogger implements Consumer<Integer> {
    public static final EndPointDataLogger INSTANCE = new EndPointDataLogger();

    @Override
    public final void accept(Integer it) {
        XlogLogger.warn("GetEndPointProcess", "getEndPointData back " + it);
    }
}
