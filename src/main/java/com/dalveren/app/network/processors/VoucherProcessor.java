package com.dalveren.app.network.processors;

/**
 * The voucher processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.voucherHandler()), is used yet.
 */
public class VoucherProcessor {

    /** Handles what the voucher processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
