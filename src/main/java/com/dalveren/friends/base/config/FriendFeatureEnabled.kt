package com.dalveren.friends.base.config

import com.dalveren.sdk.moduleRegistry

/**
 * Friend feature switches, read from the registry's feature toggle module as WhiteListUtils does.
 * A missing toggle module counts as off.
 */
object FriendFeatureEnabled {
    private const val KEY_CONTACT_LIST = "friends_contact_list"
    private const val KEY_CONTACTS_BY_ACCOUNT = "friends_contacts_by_account"
    private const val KEY_FB = "friends_fb"
    private const val KEY_STATUS = "friends_status"
    private const val KEY_STATUS_SETTING = "friends_status_setting"
    private const val KEY_CHAT_BANNER = "friends_chat_banner"
    private const val KEY_TWO_WAYS_FOLLOW = "friends_two_ways_follow"

    private fun isFeatureOn(key: String): Boolean =
        moduleRegistry?.featureToggleModule?.isFeatureOn(key) ?: false

    fun isFriendsContactListEnabled(): Boolean = isFeatureOn(KEY_CONTACT_LIST)

    fun isFriendsContactsByAccountEnabled(): Boolean = isFeatureOn(KEY_CONTACTS_BY_ACCOUNT)

    fun isFriendsFBEnabled(): Boolean = isFeatureOn(KEY_FB)

    fun isFriendsStatusEnabled(): Boolean = isFeatureOn(KEY_STATUS)

    fun isFriendsStatusSettingEnabled(): Boolean = isFeatureOn(KEY_STATUS_SETTING)

    fun isFriendsChatBannerEnabled(): Boolean = isFeatureOn(KEY_CHAT_BANNER)

    fun isFriendsTwoWaysFollowEnabled(): Boolean = isFeatureOn(KEY_TWO_WAYS_FOLLOW)
}
