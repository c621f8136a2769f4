package com.dalveren.app.ui.subaccount.react.module.data;

/**
 * The sub-account unread badge data of the user graph for the React pages (AppUserComponentImpl.unreadBadgeDataBridgeProvider).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class UnreadBadgeDataBridge {
}
