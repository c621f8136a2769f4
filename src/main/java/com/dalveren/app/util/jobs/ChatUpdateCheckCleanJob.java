package com.dalveren.app.util.jobs;

import com.dalveren.app.data.store.ChatMessageStore;
import com.dalveren.app.data.store.ChatP2PStore;
import com.dalveren.app.util.file.ChatFileUploaderFactory;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

/**
 * The job that checks and cleans chat updates; the user graph injects its members.
 * Only what the user graph builds it with is here; the tree holds none of its work yet.
 */
public class ChatUpdateCheckCleanJob {
    public ChatMessageStore mChatMessageStore;
    public ChatP2PStore mChatP2PStore;
    public UserInfo userInfo;
    public ChatFileUploaderFactory fileUploaderFactory;
}
