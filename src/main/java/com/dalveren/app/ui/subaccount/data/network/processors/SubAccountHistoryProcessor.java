package com.dalveren.app.ui.subaccount.data.network.processors;

/**
 * The sub account history processor of the user graph, which the React graph hands on (ReactComponentImpl.subAccountHistoryProcessor()).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class SubAccountHistoryProcessor {
}
