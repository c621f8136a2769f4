package com.dalveren.app.network.processors.bizchat;

/**
 * The biz chat sync processor of the user graph, which the React graph hands on (ReactComponentImpl.bizChatSyncProcessor()).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class BizChatSyncProcessor {
}
