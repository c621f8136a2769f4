/*
 * Handles the success path of an RxJava stream of HTTP responses. It marks success on the perf
 * tracker, then reads the whole response body into a byte array and passes it to the sink.
 */
package com.dalveren.app.ui.home.native_home.service;

import java.io.IOException;

import okhttp3.ResponseBody;

public final class ResponseBodyConsumer<T> implements io.reactivex.functions.Consumer {
    public final com.dalveren.app.ui.home.native_home.perf.HomePerfTracker perfTracker;
    public final DataSink callback;
    @Override
    public void accept(final Object o) throws IOException {
        final ResponseBody body = (ResponseBody) o;
        this.perfTracker.onSuccess();
        this.callback.onDataReceived(body.source().readByteArray());
    }

    public ResponseBodyConsumer(com.dalveren.app.ui.home.native_home.perf.HomePerfTracker perfTracker, DataSink callback) {
        this.perfTracker = perfTracker;
        this.callback = callback;
    }
}
