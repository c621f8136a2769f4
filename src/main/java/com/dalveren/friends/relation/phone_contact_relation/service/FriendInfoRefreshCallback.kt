package com.dalveren.friends.relation.phone_contact_relation.service

import com.dalveren.friendcommon.RefreshFriendInfoCallback
import com.dalveren.sz.bizcommon.logger.AppLogger

/** The result of GetFriendInfoHelper's background refresh, which no caller waits on: it is logged. */
class FriendInfoRefreshCallback : RefreshFriendInfoCallback {
    override fun onRefreshFriendInfoSuccess() {
        AppLogger.info("DecoupleFriend", "GetFriendInfoHelper refresh success")
    }

    override fun onRefreshFriendInfoError(errorMessage: String?) {
        AppLogger.e("DecoupleFriend", "GetFriendInfoHelper refresh error: $errorMessage")
    }
}
