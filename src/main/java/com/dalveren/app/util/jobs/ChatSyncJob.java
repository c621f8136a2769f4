package com.dalveren.app.util.jobs;

/**
 * The chat sync job, created outside the graph; the user component fills its injected members
 * through injectChatSyncJob. No member of it is read yet.
 */
public class ChatSyncJob {
}
