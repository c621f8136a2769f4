package com.dalveren.app.web.processor;

/**
 * The web payment processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.webPaymentHandler()), is used yet.
 */
public class WebPaymentProcessor {

    /** Handles what the web payment processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
