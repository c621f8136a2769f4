package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.util.EventBus;

/**
 * The user info interactor of the profile graph, over the user's setting config store. Its callers
 * (the edit profile and user graphs) only build it and hand it on; none starts it or reads a
 * member, so it keeps what the graph gives it and has no work of its own yet.
 */
public class UserInfoInteractor extends BaseInteractor {
    public final SettingConfigStore settingConfigStore;

    public UserInfoInteractor(EventBus eventBus, SettingConfigStore settingConfigStore) {
        super(eventBus);
        this.settingConfigStore = settingConfigStore;
    }
}
