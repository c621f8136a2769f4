package com.dalveren.app.ui.subaccount.data.network.processors;

/**
 * The sub account setting processor of the user graph, which the React graph hands on (ReactComponentImpl.subAccountSettingProcessor()).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class SubAccountSettingProcessor {
}
