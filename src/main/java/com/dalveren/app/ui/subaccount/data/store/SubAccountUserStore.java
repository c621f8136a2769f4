package com.dalveren.app.ui.subaccount.data.store;

/**
 * The sub account user store of the user graph, which the React graph hands on (ReactComponentImpl.subAccountUserStore()).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class SubAccountUserStore {
}
