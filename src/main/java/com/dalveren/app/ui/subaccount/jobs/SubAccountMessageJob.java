package com.dalveren.app.ui.subaccount.jobs;

import com.dalveren.app.ui.subaccount.data.store.ConversationStore;
import com.dalveren.app.ui.subaccount.data.store.SubAccountMessageRepository;
import com.dalveren.app.ui.subaccount.helper.SubAccountHelper;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.file.FileConfig;

/**
 * The job that sends a sub-account chat message; the user graph injects its members.
 * Only what the user graph builds it with is here; the tree holds none of its work yet.
 */
public class SubAccountMessageJob {
    public ConversationStore conversationStore;
    public FileConfig fileConfig;
    public SubAccountHelper subAccountHelper;
    public SubAccountMessageRepository messageRepository;
    public EventBus eventBus;
}
