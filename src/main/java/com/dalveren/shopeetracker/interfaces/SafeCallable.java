package com.dalveren.shopeetracker.interfaces;

import java.util.concurrent.Callable;

/** A Callable whose failures are logged and answered with null. */
public interface SafeCallable<T> extends Callable<T> {
    T safeCall() throws Exception;

    @SuppressWarnings("unchecked")
    @Override
    default T call() {
        return (T) SafeCallableDefaults.call(this);
    }
}
