package com.dalveren.app.network.processors.login.main;

import com.dalveren.app.application.AppSessionState;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.UnRepliedChatStore;
import com.dalveren.app.data.store.UserSessionStore;
import com.dalveren.app.domain.interactor.chat.PushMessageFetcher;
import com.dalveren.app.domain.interactor.newi.ProfileSyncInteractor;
import com.dalveren.app.util.ABTestManager;
import com.dalveren.app.util.DeviceInfoHelper;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.path.android.jobqueue.JobManager;

/**
 * Processes the login answer.
 * Only what the user graph hands it is here; the tree holds none of its packet handling yet.
 */
public class LoginProcessor {
    public final EventBus eventBus;
    public final DataStore dataStore;
    public final UserInfo userInfo;
    public final JobManager jobManager;
    public final DeviceInfoHelper deviceInfoHelper;
    public final AppSessionState appSessionState;
    public final UnRepliedChatStore unRepliedChatStore;
    public final UserSessionStore userSessionStore;
    public final ProfileSyncInteractor userSyncInteractor;
    public final PushMessageFetcher chatSyncInteractor;
    public final FeatureToggleManager featureToggleManager;
    public final ABTestManager abTestManager;

    public LoginProcessor(EventBus eventBus, DataStore dataStore, UserInfo userInfo, JobManager jobManager, DeviceInfoHelper deviceInfoHelper, AppSessionState appSessionState, UnRepliedChatStore unRepliedChatStore, UserSessionStore userSessionStore, ProfileSyncInteractor userSyncInteractor, PushMessageFetcher chatSyncInteractor, FeatureToggleManager featureToggleManager, ABTestManager abTestManager) {
        this.eventBus = eventBus;
        this.dataStore = dataStore;
        this.userInfo = userInfo;
        this.jobManager = jobManager;
        this.deviceInfoHelper = deviceInfoHelper;
        this.appSessionState = appSessionState;
        this.unRepliedChatStore = unRepliedChatStore;
        this.userSessionStore = userSessionStore;
        this.userSyncInteractor = userSyncInteractor;
        this.chatSyncInteractor = chatSyncInteractor;
        this.featureToggleManager = featureToggleManager;
        this.abTestManager = abTestManager;
    }

    /** Handles the login answer for the React graph. No caller reads a member of it yet, so it holds nothing. */
    public static class ResponseHandler {
    }

    /** Handles a failed login for the React graph. No caller reads a member of it yet, so it holds nothing. */
    public static class ErrorHandler {
    }
}
