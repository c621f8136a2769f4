/*
 * Runnable that delivers a failed call's error on the callback executor. It wraps the throwable as
 * an HttpException, attaches the delegate's request, notifies the callback first, then reports the
 * failure to the call's HttpConfig.
 */
package com.dalveren.sz.szhttp.adapter;

import com.dalveren.sz.szhttp.Callback2;
import com.dalveren.sz.szhttp.HttpException;

public final class ErrorDispatcher implements Runnable {

    public final HttpCallImpl call;
    public final Callback2 callback;
    public final Throwable throwable;

    public ErrorDispatcher(HttpCallImpl call, Callback2 callback, Throwable throwable) {
        this.call = call;
        this.callback = callback;
        this.throwable = throwable;
    }

    @Override
    public final void run() {
        HttpException httpException = HttpException.wrap(throwable);
        httpException.request = call.delegate.request();
        callback.onFailure(httpException);
        call.reportFailure(call.delegate.request(), httpException);
    }
}
