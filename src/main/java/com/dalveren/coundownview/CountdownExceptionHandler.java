package com.dalveren.coundownview;

import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * Installed as a coroutine context element under the key given to the constructor.
 */
public final class CountdownExceptionHandler extends kotlin.coroutines.AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public CountdownExceptionHandler(kotlin.coroutines.CoroutineContext.Key<?> key) {
        super(key);
    }

    @Override
    public void handleException(kotlin.coroutines.CoroutineContext context, Throwable exception) {
        String message = "exception : " + exception;
    }
}
