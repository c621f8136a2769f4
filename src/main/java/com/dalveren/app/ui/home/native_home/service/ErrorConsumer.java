/*
 * Handles the error path of an RxJava stream. It records a failure on the perf tracker, and for a
 * non-null error it prints the stack trace and gives the sink a null payload, so the caller still
 * gets an answer.
 */
package com.dalveren.app.ui.home.native_home.service;

public final class ErrorConsumer<T> implements io.reactivex.functions.Consumer {
    public final com.dalveren.app.ui.home.native_home.perf.HomePerfTracker perfTracker;
    public final DataSink callback;
    @Override
    public void accept(final Object o) {
        final Throwable t = (Throwable) o;
        this.perfTracker.onFailure();
        if (t != null) {
            t.printStackTrace();
            this.callback.onDataReceived(null);
        }
    }


    public ErrorConsumer(com.dalveren.app.ui.home.native_home.perf.HomePerfTracker perfTracker, DataSink callback) {
        this.perfTracker = perfTracker;
        this.callback = callback;
    }
}
