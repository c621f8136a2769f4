// Stand-in for the card-layout engine's error support (the engine is not served by any registry): the engine reports
// its own errors (a cell view it can't create or bind, data it can't parse) here.
package com.dalveren.leego.support;

/** Receives the engine's internal errors; a subclass logs or reports them. */
public class InternalErrorSupport {

    public static final int ERROR_CREATE_VIEW = 1;
    public static final int ERROR_BIND_VIEW = 2;
    public static final int ERROR_PARSE_DATA = 3;

    public void onError(int code, String message, Throwable cause) {
    }
}
