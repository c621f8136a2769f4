package com.dalveren.app.network.processors.notification;

/**
 * Code 1223: the ToB account logged in on another device (session expired); ends the session as a
 * failed ToB login with error code 11.
 */
public class LoginErrorCode11Processor extends TobLoginErrorCode9Processor {
    public LoginErrorCode11Processor() {
        super(11);
    }
}
