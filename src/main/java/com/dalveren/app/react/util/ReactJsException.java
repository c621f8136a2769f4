package com.dalveren.app.react.util;

/**
 * An exception from the JS side of React Native, wrapping the native exception it was reported
 * with; ReactExceptionHandler gives it the JS frames as its stack trace.
 */
public class ReactJsException extends Exception {
    public ReactJsException(String message, Throwable cause) {
        super(message, cause);
    }
}
