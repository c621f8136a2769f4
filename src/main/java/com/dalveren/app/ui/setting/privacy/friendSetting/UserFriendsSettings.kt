package com.dalveren.app.ui.setting.privacy.friendSetting

/**
 * Mutable pair of auto-add-friends flags, from contacts and from Facebook; either may be null.
 */
data class UserFriendsSettings (
    var isAutoAddFriendsFromContacts: Boolean?,
    var isAutoAddFriendsFromFacebook: Boolean?
)
