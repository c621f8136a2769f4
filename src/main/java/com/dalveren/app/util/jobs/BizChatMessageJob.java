package com.dalveren.app.util.jobs;

import com.dalveren.app.data.store.bizchat.BizChatStore;
import com.dalveren.app.util.file.FileConfig;

/**
 * The job that sends a business chat message; the user graph injects its members.
 * Only what the user graph builds it with is here; the tree holds none of its work yet.
 */
public class BizChatMessageJob {
    public BizChatStore bizChatStore;
    public FileConfig fileConfig;
}
