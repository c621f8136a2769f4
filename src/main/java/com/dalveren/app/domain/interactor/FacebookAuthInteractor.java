package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.util.EventBus;

/**
 * The Facebook auth interactor of the Facebook sign-up screen, over the setting config store. Its
 * caller (LoginComponent.injectSignUpConstants) only builds it and hands it on; none starts it or
 * reads a member, so it keeps what the graph gives it and has no work of its own yet.
 */
public class FacebookAuthInteractor extends BaseInteractor {
    public final SettingConfigStore settingConfigStore;

    public FacebookAuthInteractor(EventBus eventBus, SettingConfigStore settingConfigStore) {
        super(eventBus);
        this.settingConfigStore = settingConfigStore;
    }
}
