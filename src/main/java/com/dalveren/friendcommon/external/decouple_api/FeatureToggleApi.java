package com.dalveren.friendcommon.external.decouple_api;

/**
 * The friends features' toggles, as the friends SDK answers them through the service router
 * (chat banner, contact list, contacts by account, Facebook friends, status and its setting).
 */
public interface FeatureToggleApi {
    boolean isFriendsChatBannerEnabled();

    boolean isFriendsContactListEnabled();

    boolean isFriendsContactsByAccountEnabled();

    boolean isFriendsFBEnabled();

    boolean isFriendsStatusEnabled();

    boolean isFriendsStatusSettingEnabled();
}
