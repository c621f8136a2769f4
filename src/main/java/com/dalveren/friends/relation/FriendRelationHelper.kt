/*
 * Single entry point for friend features that hands each call to ShopeeFriendRepository,
 * FriendInitializer.phoneContactFriendRepository, PhoneContactFriendService or
 * FriendRelationUpdateService. Most methods pass their arguments straight through. The remote
 * two-way and privacy calls turn a null service response into an IOException, so callers get
 * either a response or a thrown error. isRedDotVisible mixes feature flags, guide visibility and
 * cached privacy settings. isUseNewSDKLogic reads the SDK toggle again on each call and stores it
 * in a public field.
 */
package com.dalveren.friends.relation

import com.dalveren.app.util.friends.FriendsManager
import com.dalveren.friendcommon.RefreshFriendInfoCallback
import com.dalveren.friendcommon.base.net.BaseDataResponse
import com.dalveren.friendcommon.base.net.BaseResponse
import com.dalveren.friendcommon.bridge.bean.GetShopeeFriendListRequest
import com.dalveren.friendcommon.external.module.EncryptionProvider
import com.dalveren.friendcommon.phonecontact.db.bean.Contact
import com.dalveren.friendcommon.phonecontact.net.bean.SetPrivacySettingRequest
import com.dalveren.friendcommon.phonecontact.service.bean.GetContactListRequest
import com.dalveren.friends.phonecontact.service.bean.GetContactRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.GetFriendActivityDetailResponse
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.GetLatestActivityRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.GetPrivacySettingRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.GetPrivacySettingResponse
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UpdateChatCountRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UpdateFriendPrivacySettingRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UserIdListRequest
import com.dalveren.friendcommon.relation.shopee_friend_relation.db.bean.ShopeeFriend
import com.dalveren.friendcommon.relation.shopee_friend_relation.net.bean.BlockFriendsRequest
import com.dalveren.friendcommon.relation.shopee_friend_relation.net.bean.DeleteFriendRequest
import com.dalveren.friends.ResultListener
import com.dalveren.friends.base.config.FriendFeatureEnabled
import com.dalveren.friends.base.config.FriendInitializer
import com.dalveren.friends.fbcontact.FBContactHelper
import com.dalveren.friends.relation.phone_contact_relation.net.bean.GetTwoWayRelationUserIdRequest
import com.dalveren.friends.relation.phone_contact_relation.net.bean.GetTwoWayRelationUserIdResponse
import com.dalveren.friends.relation.phone_contact_relation.net.service.PhoneContactFriendService
import com.dalveren.friends.relation.phone_contact_relation.service.FriendRelationUpdateService
import com.dalveren.friends.relation.shopee_friend_relation.service.ShopeeFriendRepository
import java.io.IOException

object FriendRelationHelper {

    // region  shopee friend list

    fun blockShopeeFriends(request: BlockFriendsRequest, listener: ResultListener<String>?) {
        ShopeeFriendRepository.instance.blockShopeeFriends(request, listener)
    }

    fun clearUnreadShopeeFriends() {
        ShopeeFriendRepository.instance.clearUnreadShopeeFriends()
    }

    fun deleteShopeeFriend(request: DeleteFriendRequest, listener: ResultListener<String>?) {
        ShopeeFriendRepository.instance.deleteShopeeFriend(request, listener)
    }

    fun getNewShopeeFriends(force: Boolean): List<ShopeeFriend> {
        return ShopeeFriendRepository.instance.getNewShopeeFriends(force)
    }

    fun getShopeeFriends(request: GetShopeeFriendListRequest): List<ShopeeFriend> {
        return ShopeeFriendRepository.instance.getShopeeFriends(request)
    }

    fun isRedDotVisibleForContactGuide(): Boolean {
        return ShopeeFriendRepository.instance.isRedDotVisibleForContactGuide()
    }

    fun isTwoWaysFollowFriendsVisible(): Boolean {
        return ShopeeFriendRepository.instance.isTwoWaysFollowFriendsVisible()
    }

    fun setTwoWaysFollowFriendsVisible(visible: Boolean) {
        ShopeeFriendRepository.instance.setTwoWaysFollowFriendsVisible(visible)
    }

    fun syncShopeeFriends() {
        ShopeeFriendRepository.instance.syncShopeeFriends()
    }

    // endregion

    // region phone contact friend
    fun clearContacts() {
        FriendInitializer.phoneContactFriendRepository.clearFriendContacts()
    }

    fun deleteContacts(userIds: List<Long>) {
        FriendInitializer.phoneContactFriendRepository.deleteFriendContacts(userIds)
    }

    fun refreshFriendInfo(request: UserIdListRequest, callback: RefreshFriendInfoCallback?, type: Int?) {
        // A null type calls the two-argument repository overload; any other value, including 0, is
        // passed on explicitly.
        if(null == type)
            FriendInitializer.phoneContactFriendRepository.refreshFriendInfo(request, callback)
        else
            FriendInitializer.phoneContactFriendRepository.refreshFriendInfo(request, callback, type)

    }

    fun updateChatCounter(updateChatCountRequest: UpdateChatCountRequest) {
        // Only the request's userId reaches the repository; no other field is read.
        FriendInitializer.phoneContactFriendRepository.updateFriendChatCounter(updateChatCountRequest.userId)
    }

    fun getUserLatestActivityChat(request: GetLatestActivityRequest, onSuccess: ((response: GetFriendActivityDetailResponse, isShowAll: Boolean) -> Unit)?, onError: ((exception: Exception) -> Unit)?) {
        FriendInitializer.phoneContactFriendRepository.getUserLatestActivityChat(request, onSuccess, onError)
    }

    // region  contact book

    fun getContact(request: GetContactRequest): Contact? {
        // Only the userId is used, and null means the repository returned no contact.
        return FriendInitializer.phoneContactFriendRepository.getContact(request.userId)
    }

    fun getContacts(request: GetContactListRequest): List<Contact> {
        return FriendInitializer.phoneContactFriendRepository.getContacts(request)
    }

    fun getFriendsIdsWithMaskingEnabled(): MutableList<Long> {
        // toMutableList makes a new list, so callers can change it without touching the
        // repository's list.
        return FriendInitializer.phoneContactFriendRepository.getFriendsIdsWithMaskingEnabled().toMutableList()
    }

    // endregion

    // region Two Way Follow
    fun getTwoWayUserIdsLocal(): List<Long> {
        return FriendInitializer.phoneContactFriendRepository.getTwoWayUserIdsFromFriend()
    }

    fun getTwoWayUserIdsRemote(request: GetTwoWayRelationUserIdRequest): BaseDataResponse<GetTwoWayRelationUserIdResponse> {
        // Turns a null service result into IOException, so this never returns null and callers
        // must catch the exception.
        return PhoneContactFriendService.INSTANCE.getTwoWayUserIdList(request)
            ?: throw IOException("getTwoWayUserIdList: no response")
    }

    fun getPrivacySettings(request: GetPrivacySettingRequest): BaseDataResponse<GetPrivacySettingResponse> {
        // Only request.userId is sent; a null result throws IOException just as in the two-way
        // call.
        return PhoneContactFriendService.INSTANCE.getPrivacySettings(request.userId)
            ?: throw IOException("getPrivacySettings: no response")
    }

    fun setPrivacySettings(request: SetPrivacySettingRequest): BaseResponse {
        // A missing response throws IOException instead of returning null.
        return PhoneContactFriendService.INSTANCE.setPrivacySetting(request)
            ?: throw IOException("setPrivacySetting: no response")
    }

    fun checkAndUpdateFriendsPrivacySettings(force: Boolean) {
        ShopeeFriendRepository.instance.checkAndUpdateFriendsPrivacySettings(force)
    }

    fun isAutoAddContactFriendEnabled(): Boolean {
        return ShopeeFriendRepository.instance.isAutoAddContactFriendEnabled()
    }

    fun isAutoAddContactFriendEnabledByLocalCache(): Boolean {
        // A non-forced privacy check runs before the flag is read; that extra step is the only
        // difference from isAutoAddContactFriendEnabled.
        ShopeeFriendRepository.instance.checkAndUpdateFriendsPrivacySettings(false)
        return ShopeeFriendRepository.instance.isAutoAddContactFriendEnabled()
    }

    fun syncFriendPrivacySettings() {
        // Passes true, while the local-cache reader passes false.
        ShopeeFriendRepository.instance.checkAndUpdateFriendsPrivacySettings(true)
    }

    fun isRedDotVisible(needCheckFbFriend: Boolean): Boolean {
        // With two-way follow enabled, only that visibility flag decides and no guide or privacy
        // check runs. Otherwise, because both sides are always evaluated, the contact-guide side
        // and its privacy check run even when the FB side is already true. With FB off, contact
        // guide visible and auto-add enabled, the result is false or true, which is true.
        return if (FriendFeatureEnabled.isFriendsTwoWaysFollowEnabled()) {
            ShopeeFriendRepository.instance.isTwoWaysFollowFriendsVisible()
        } else {
            // both sides are always evaluated (non-short-circuit or)
            (FriendFeatureEnabled.isFriendsFBEnabled() && (needCheckFbFriend
                    && FBContactHelper.isRedDotVisibleForFBGuide()
                    && FBContactHelper.isAutoAddFbFriendEnabledByLocalCache())) or
                    (isRedDotVisibleForContactGuide() && isAutoAddContactFriendEnabledByLocalCache())
        }
    }

    fun updateFriendPrivacySettings(request: UpdateFriendPrivacySettingRequest): Boolean {
        // The service's Boolean is returned directly, with no conversion of failures into
        // exceptions here.
        return PhoneContactFriendService.INSTANCE.updateFriendsPrivacySettings(request)
    }

    fun syncUserInfoByUserId(list: List<Long>) {
        FriendInitializer.phoneContactFriendRepository.syncUserInfoByUserId(list)
    }

    // endregion

    fun updateRelationInfo() {
        // Only starts FriendRelationUpdateService.process(); this helper keeps no state about it.
        FriendRelationUpdateService.process()
    }

    /**
     * Starts as true and is overwritten by each isUseNewSDKLogic call, so a direct read shows true
     * or the last value fetched.
     */
    var isUseNewFriendSDK = true

    fun isUseNewSDKLogic(): Boolean {
        // Read from the app's friend SDK toggle on every call. The stored field is not used as a cache.
        isUseNewFriendSDK = FriendsManager.isNewFriendSdkEnabledCached()
        return isUseNewFriendSDK
    }

    // endregion
}
