package com.dalveren.app.domain.interactor.friends;

import com.dalveren.app.domain.interactor.BaseInteractor;
import com.dalveren.app.ui.setting.privacy.friendSetting.UserFriendsSettings;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.friends.FriendsManager;
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UpdateFriendPrivacySettingRequest;
import com.dalveren.friends.FriendsModule;

/**
 * Sends the user's friends settings (set request first) to the server. A flag left null, one
 * never fetched, is sent as the module's stored value.
 */
public class FriendsDataInteractor extends BaseInteractor {

    public UserFriendsSettings request;

    public FriendsDataInteractor(EventBus eventBus) {
        super(eventBus);
    }

    @Override
    protected void onExecute() {
        UserFriendsSettings settings = request;
        if (settings == null) {
            return;
        }
        FriendsModule module = FriendsManager.instance.getFriendsModule();
        Boolean contacts = settings.isAutoAddFriendsFromContacts();
        Boolean facebook = settings.isAutoAddFriendsFromFacebook();
        module.updateFriendPrivacySettings(new UpdateFriendPrivacySettingRequest(
                contacts != null ? contacts : module.isAutoAddContactFriendEnabled(),
                facebook != null ? facebook : module.isAutoAddFbFriendEnabled()));
    }
}
