package com.dalveren.sdk.modules.chat.handler;

/**
 * The app's chat page handler that SDK message views hand requests to (e.g. order selection);
 * views act only while one is set on ChatModule.
 */
public interface ChatHandler {
}
