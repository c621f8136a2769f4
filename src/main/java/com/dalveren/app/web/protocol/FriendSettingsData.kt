package com.dalveren.app.web.protocol

/**
 * The FRIEND_SETTINGS route's payload: whether the blocked friends entry is shown, and whether the
 * page was opened from React Native.
 */
data class FriendSettingsData(
        val isShowBlockFriends: Boolean = false,
        val isFromRn: Boolean = false
)
