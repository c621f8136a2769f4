package com.dalveren.app.react.exception;

/**
 * What a React method call is rejected with when the page has no current activity to run in.
 */
public class NoActivityException extends Exception {

    public NoActivityException() {
        super("No current activity");
    }
}
