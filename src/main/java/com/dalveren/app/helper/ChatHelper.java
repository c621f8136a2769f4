package com.dalveren.app.helper;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.tracking.TrackingManager;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.core.filestorage.FileStorage;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

/**
 * What a chat page's helpers share, filled by the component that injects it: the screen's scope,
 * the settings, tracking, the user and file storage, with the navigation or shop-info helper that
 * the component gives.
 */
public class ChatHelper {
    public NavigatorHelper navigatorHelper;
    public UserShopInfoHelper userShopInfoHelper;
    public ActivityScope activityScope;
    public SettingConfigStore settingConfigStore;
    public TrackingManager trackingManager;
    public UserInfo userInfo;
    public FileStorage fileStorage;
}
