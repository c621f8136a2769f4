package com.dalveren.app.ui.subaccount.data.store;

/**
 * The sub account draft store of the user graph, which the React graph hands on (ReactComponentImpl.subAccountDraftStore()).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class SubAccountDraftStore {
}
