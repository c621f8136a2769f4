package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.util.EventBus;

/**
 * The sign-up interactor of the third-party (Facebook, LINE, Google, Apple) sign-up screens, over
 * the setting config store. Its caller (ThirdPartySignupPresenter.applyInput) sets the code and
 * calls execute(); nothing in the tree names the request that code is sent with, so it keeps the
 * code and has no work of its own yet.
 */
public class ThirdPartySignupInteractor extends BaseInteractor {
    public final SettingConfigStore settingConfigStore;
    public String code;

    public ThirdPartySignupInteractor(EventBus eventBus, SettingConfigStore settingConfigStore) {
        super(eventBus);
        this.settingConfigStore = settingConfigStore;
    }
}
