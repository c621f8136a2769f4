package com.dalveren.app.network.processors.notification;

/**
 * Code 1222: the ToB account's credentials changed; ends the session as a failed ToB login with
 * error code 36.
 */
public class TobLoginErrorCode36Processor extends TobLoginErrorCode9Processor {
    public TobLoginErrorCode36Processor() {
        super(36);
    }
}
