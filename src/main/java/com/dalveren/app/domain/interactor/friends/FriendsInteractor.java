package com.dalveren.app.domain.interactor.friends;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.dalveren.app.domain.interactor.BaseInteractor;
import com.dalveren.app.ui.setting.privacy.friendSetting.UserFriendsSettings;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.friends.FriendsManager;
import com.dalveren.friends.FriendsModule;

/**
 * Fetches the user's friends settings (auto-add from contacts and from Facebook) and reports them
 * on the data bus as USER_FRIENDS_SETTINGS_FETCH_SUCCEED, or USER_FRIENDS_SETTINGS_FETCH_FAILED
 * with an error code (-100 for a failed request), as FriendsSettingsBusRegister listens.
 */
public class FriendsInteractor extends BaseInteractor {

    public FriendsInteractor(EventBus eventBus) {
        super(eventBus);
    }

    @Override
    protected void onExecute() {
        try {
            FriendsModule module = FriendsManager.instance.getFriendsModule();
            // Refreshes the module's stored flags from the server, then reads them.
            module.syncFriendPrivacySettings();
            UserFriendsSettings settings = new UserFriendsSettings(module.isAutoAddContactFriendEnabled(),
                    module.isAutoAddFbFriendEnabled());
            eventBus.notifyEvent("USER_FRIENDS_SETTINGS_FETCH_SUCCEED", new BusEvent(settings));
        } catch (Exception e) {
            eventBus.notifyEvent("USER_FRIENDS_SETTINGS_FETCH_FAILED", new BusEvent(-100));
        }
    }
}
