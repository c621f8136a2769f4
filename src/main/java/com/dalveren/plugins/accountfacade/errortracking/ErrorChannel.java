/*
 * Error source kinds, each with a fixed int code from 0 to 3.
 */
package com.dalveren.plugins.accountfacade.errortracking;

public enum ErrorChannel {

    API(0), HTTP(1), SDK(2), LOCAL(3);

    public final int code;

    private ErrorChannel(int code) {
        this.code = code;
    }
}
