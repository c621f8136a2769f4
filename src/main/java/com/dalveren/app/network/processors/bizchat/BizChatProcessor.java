package com.dalveren.app.network.processors.bizchat;

/**
 * The biz chat processor. Only its ErrorHandler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.bizChatErrorHandler()), is used yet.
 */
public class BizChatProcessor {

    /** Handles the biz chat processor's errors. No caller reads a member of it yet, so it holds nothing. */
    public static class ErrorHandler {
    }
}
