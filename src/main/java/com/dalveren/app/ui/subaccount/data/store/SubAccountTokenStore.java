package com.dalveren.app.ui.subaccount.data.store;

/**
 * The sub account token store of the user graph, which the React graph hands on (ReactComponentImpl.subAccountTokenStore()).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class SubAccountTokenStore {
}
