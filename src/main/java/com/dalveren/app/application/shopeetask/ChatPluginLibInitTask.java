package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;

/**
 * The chat plugin's start in the main config: the same registration that main_v1 runs under this
 * key (the unread count service of the chat plugin).
 */
public class ChatPluginLibInitTask extends UnreadCountRegisterTask {
    public ChatPluginLibInitTask(final String taskName, final boolean streamTask, final ShopeeApplication context) {
        super(taskName, streamTask, context);
    }
}
