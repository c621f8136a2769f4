package com.dalveren.app.network.processors;

/**
 * The payment processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.paymentHandler()), is used yet.
 */
public class PaymentProcessor {

    /** Handles what the payment processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
