package com.dalveren.app.network.processors.login;

/**
 * The otp processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.otpHandler()), is used yet.
 */
public class OtpProcessor {

    /** Handles what the otp processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
