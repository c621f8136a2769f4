package com.dalveren.app.network.processors.income;

/**
 * The income detail processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.incomeDetailHandler()), is used yet.
 */
public class IncomeDetailProcessor {

    /** Handles what the income detail processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
