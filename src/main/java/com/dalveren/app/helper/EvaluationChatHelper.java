package com.dalveren.app.helper;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.domain.interactor.SaveChatSettingsInteractor;
import com.dalveren.app.tracking.TrackingManager;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.core.filestorage.FileStorage;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

/**
 * The evaluation chat's helper, filled by the web page component: the shared chat helper, the UI
 * bus and the interactor that saves the chat settings, and the screen's scope, settings, tracking,
 * user and file storage.
 */
public class EvaluationChatHelper {
    public ChatHelper chatHelper;
    public UiEventBus uiEventBus;
    public SaveChatSettingsInteractor saveChatSettingsInteractor;
    public ActivityScope activityScope;
    public SettingConfigStore settingConfigStore;
    public TrackingManager trackingManager;
    public UserInfo userInfo;
    public FileStorage fileStorage;
}
