/*
 * Shared Rx Consumer that casts each received object to Throwable and logs it with Logger2.d. A
 * non-Throwable value fails the cast.
 */
package com.dalveren.app.ui.home.native_home;

import com.ixtefen.android.appkit.logging.Logger2;

import io.reactivex.functions.Consumer;

public final class ErrorLogConsumer<T> implements Consumer {
    public static final ErrorLogConsumer instance = new ErrorLogConsumer<>();

    @Override
    public void accept(Object throwable) {
        Logger2.d((Throwable) throwable);
    }
}
