package com.dalveren.app.util.jobs;

import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.data.store.DraftStore;
import com.dalveren.app.util.file.FileConfig;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

/**
 * The job that sends a chat message; the user graph injects its members.
 * Only what the user graph builds it with is here; the tree holds none of its work yet.
 */
public class ChatSendJob {
    public ChatStore chatStore;
    public DraftStore draftStore;
    public UserInfo userInfo;
    public FileConfig fileConfig;
}
