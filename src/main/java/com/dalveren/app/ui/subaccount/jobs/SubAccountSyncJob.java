package com.dalveren.app.ui.subaccount.jobs;

import com.dalveren.app.ui.subaccount.data.store.SubAccountJobStore;
import com.dalveren.app.ui.subaccount.data.store.SubAccountTokenStore;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.file.FileConfig;

/**
 * The job that syncs the sub-account chats; the user graph injects its members
 * (ReactComponentImpl.injectSubAccountSyncJob; AppUserComponentImpl.injectSubAccountSyncJob also hands it a job store).
 * Only what the user graph builds it with is here; the tree holds none of its work yet.
 */
public class SubAccountSyncJob {
    public SubAccountTokenStore tokenStore;
    public SubAccountJobStore jobStore;
    public FileConfig fileConfig;
    public EventBus eventBus;
    /** Set by AppUserComponentImpl.injectSubAccountSyncJob. */
    public FileConfig fileHelper;
    public EventBus eventDispatcher;
}
