package com.dalveren.app.application;

import com.dalveren.app.manager.ToastManager;
import com.ixtefen.android.appkit.logging.Logger2;

import io.reactivex.functions.Consumer;

public final class ErrorLogger<T> implements Consumer<Throwable> {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    @Override
    public final void accept(final Throwable th) {
        // Only shows a toast and logs nothing. th must be non-null, and a null message is passed
        // through as is.
        ToastManager.instance.showIconToast(th.getMessage(), null);
    }

    /** Logs the error with what the caller was doing (the user graph's errorLogger()). */
    public void e(Throwable th, String message) {
        Logger2.e(message, th);
    }
}
