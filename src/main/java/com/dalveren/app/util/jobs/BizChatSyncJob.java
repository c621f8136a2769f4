package com.dalveren.app.util.jobs;

import com.dalveren.app.data.store.bizchat.BizChatStore;
import com.dalveren.app.util.file.FileConfig;

/**
 * The job that syncs the business chats; the user graph injects its members.
 * Only what the user graph builds it with is here; the tree holds none of its work yet.
 */
public class BizChatSyncJob {
    public BizChatStore bizChatStore;
    public FileConfig fileConfig;
}
