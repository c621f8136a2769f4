/*
 * Turns an RxJava error into a BottomTabService.ResultCallback result that has no data and the
 * throwable as its error.
 */
package com.dalveren.app.ui.home.native_home.dynamic.service;

import io.reactivex.functions.Consumer;

public final class TabErrorConsumer<T> implements Consumer {
    public final BottomTabService.ResultCallback callback;

    public TabErrorConsumer(BottomTabService.ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public final void accept(Object o) {
        Throwable th = (Throwable) o;
        if (th != null) {
            th.printStackTrace();
        }
        // This is reached even for a null throwable, and then the callback gets null for both
        // arguments.
        this.callback.onResult(null, th);
    }
}
