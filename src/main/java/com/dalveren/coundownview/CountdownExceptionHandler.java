package com.dalveren.coundownview;

import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * Installed as a coroutine context element under the key given to the constructor.
 */
public final class CountdownExceptionHandler extends kotlin.coroutines.a implements CoroutineExceptionHandler {
    public CountdownExceptionHandler(kotlin.coroutines.f.b key) {
        super(key);
    }

    @Override
    public void handleException(kotlin.coroutines.f context, Throwable exception) {
        String message = "exception : " + exception;
    }
}
