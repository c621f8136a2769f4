package com.dalveren.app.network.processors.notification;

/**
 * Code 1221: the ToB account was deleted; ends the session as a failed ToB login with error code
 * 13.
 */
public class LoginErrorCode13Processor extends TobLoginErrorCode9Processor {
    public LoginErrorCode13Processor() {
        super(13);
    }
}
