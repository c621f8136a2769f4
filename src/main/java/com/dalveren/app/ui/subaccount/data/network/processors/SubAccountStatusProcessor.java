package com.dalveren.app.ui.subaccount.data.network.processors;

/**
 * The sub account status processor of the user graph, which the React graph hands on (ReactComponentImpl.subAccountStatusProcessor()).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class SubAccountStatusProcessor {
}
