package com.ixtefen.android.appkit.eventbus;

/**
 * A result code carried as the data of a network event, such as the timeout that a request's
 * listeners are told of when no response came.
 */
public class EventCode {
    public final int code;

    public EventCode(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "EventCode{" + code + "}";
    }
}
