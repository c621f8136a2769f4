package com.dalveren.friends.external.impl

import com.dalveren.friendcommon.external.decouple_api.FeatureToggleApi
import com.dalveren.friends.base.config.FriendFeatureEnabled

/**
 * FeatureToggleApi adapter: each toggle is read from FriendFeatureEnabled.
 */
class FeatureToggleBizImpl : FeatureToggleApi {
    override fun isFriendsChatBannerEnabled(): Boolean = FriendFeatureEnabled.isFriendsChatBannerEnabled()

    override fun isFriendsContactListEnabled(): Boolean = FriendFeatureEnabled.isFriendsContactListEnabled()

    override fun isFriendsContactsByAccountEnabled(): Boolean =
        FriendFeatureEnabled.isFriendsContactsByAccountEnabled()

    override fun isFriendsFBEnabled(): Boolean = FriendFeatureEnabled.isFriendsFBEnabled()

    override fun isFriendsStatusEnabled(): Boolean = FriendFeatureEnabled.isFriendsStatusEnabled()

    override fun isFriendsStatusSettingEnabled(): Boolean = FriendFeatureEnabled.isFriendsStatusSettingEnabled()
}
