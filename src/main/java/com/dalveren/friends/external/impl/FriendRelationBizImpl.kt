/*
 * Serves FriendDecoupleApi by delegating each call to a friend helper, mostly
 * FriendRelationHelper. Phone lookup, notifications and friend-info fetching go to
 * PhoneContactHelper, FriendStatusHelper and GetFriendInfoHelper. This class holds no state.
 */
package com.dalveren.friends.external.impl

import com.dalveren.friendcommon.RefreshFriendInfoCallback
import com.dalveren.friendcommon.base.net.BaseDataResponse
import com.dalveren.friendcommon.external.decouple_api.FriendDecoupleApi
import com.dalveren.friendcommon.phonecontact.net.bean.GetUserPhoneRequest
import com.dalveren.friendcommon.phonecontact.net.bean.GetUserPhoneResponse
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.GetFriendActivityDetailResponse
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.GetLatestActivityRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UpdateChatCountRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UserIdListRequest
import com.dalveren.friendcommon.relation.shopee_friend_relation.db.bean.ShopeeFriend
import com.dalveren.friends.phonecontact.PhoneContactHelper
import com.dalveren.friends.relation.FriendRelationHelper
import com.dalveren.friends.relation.phone_contact_relation.service.GetFriendInfoHelper
import com.dalveren.friends.status.FriendStatusHelper
import com.dalveren.sz.bizcommon.logger.AppLogger

class FriendRelationBizImpl : FriendDecoupleApi{
    override fun syncShopeeFriends() {
        FriendRelationHelper.syncShopeeFriends()
    }

    override fun getNewShopeeFriends(): List<ShopeeFriend> {
        // Always passes true, because the interface method has no parameter for choosing another
        // value.
        return FriendRelationHelper.getNewShopeeFriends(true)
    }

    override fun refreshFriendInfo(
        request: UserIdListRequest,
        callback: RefreshFriendInfoCallback?,
        incrementalSyncInterval: Int?
    ) {
        AppLogger.e("DecoupleFriend", "call refreshFriendInfo of FriendRelationDecoupleImpl $callback")
        // The nullable callback and interval are passed through unchanged, so FriendRelationHelper
        // decides what null means.
        FriendRelationHelper.refreshFriendInfo(request, callback, incrementalSyncInterval)
    }

    override fun getUserPhoneRemote(request: GetUserPhoneRequest): BaseDataResponse<GetUserPhoneResponse> {
        // The lookup runs through PhoneContactHelper and returns its response as is.
        return PhoneContactHelper.getUserPhoneRemote(request)
    }

    override fun updateRelationInfo() {
        FriendRelationHelper.updateRelationInfo()
    }

    override fun handleFriendInAppNotification(rawData: String) {
        // The raw notification string goes unparsed to FriendStatusHelper.
        FriendStatusHelper.handleFriendInAppNotification(rawData)
    }

    override fun getFriendInfoProcess(referrZ: String?, userIds: List<Long>, userIdsWithChats: List<Long>) {
        GetFriendInfoHelper.execute(referrZ, userIds)
    }

    override fun getFriendsIdsWithMaskingEnabled(): List<Long> {
        return FriendRelationHelper.getFriendsIdsWithMaskingEnabled()
    }

    override fun getUserLatestActivityChatRemote(
        request: GetLatestActivityRequest,
        onSuccess: ((GetFriendActivityDetailResponse, Boolean) -> Unit)?,
        onError: ((Exception) -> Unit)?
    ) {
        // The return value is Unit, and results reach the caller only through onSuccess or
        // onError. Either one may be null.
        return FriendRelationHelper.getUserLatestActivityChat(request, onSuccess, onError)
    }

    override fun updateChatCounter(updateChatCountRequest: UpdateChatCountRequest) {
        FriendRelationHelper.updateChatCounter(updateChatCountRequest)
    }
}
