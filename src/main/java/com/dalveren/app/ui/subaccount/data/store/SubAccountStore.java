package com.dalveren.app.ui.subaccount.data.store;

/**
 * The sub account store of the user graph, which the React graph hands on (ReactComponentImpl.subAccountStore()).
 * AppUtils also asks it for sub-account users and peers by id; those lookups need the sub-account
 * user table, which the tree does not hold yet, so it holds nothing.
 */
public class SubAccountStore {
}
