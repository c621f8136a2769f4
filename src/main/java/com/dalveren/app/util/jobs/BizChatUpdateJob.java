package com.dalveren.app.util.jobs;

import com.dalveren.app.data.store.bizchat.BizChatWrapperStore;
import com.dalveren.app.util.file.ChatFileUploaderFactory;

/**
 * The job that applies business chat updates; the user graph injects its members.
 * Only what the user graph builds it with is here; the tree holds none of its work yet.
 */
public class BizChatUpdateJob {
    public BizChatWrapperStore wrapperStore;
    public ChatFileUploaderFactory fileUploaderFactory;
}
