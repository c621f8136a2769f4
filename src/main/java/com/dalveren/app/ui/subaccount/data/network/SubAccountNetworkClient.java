package com.dalveren.app.ui.subaccount.data.network;

/**
 * The sub-account network client that the app graph hands the user graph (ApplicationComponent2.subAccountNetworkClient()).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class SubAccountNetworkClient {
}
