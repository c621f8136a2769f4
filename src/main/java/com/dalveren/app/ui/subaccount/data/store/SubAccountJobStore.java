package com.dalveren.app.ui.subaccount.data.store;

/**
 * The sub-account sync job's store; the user graph hands each SubAccountSyncJob a new one
 * (AppUserComponentImpl.injectSubAccountSyncJob). No caller reads a member of it yet, so it holds nothing.
 */
public class SubAccountJobStore {
}
