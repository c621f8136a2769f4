package com.dalveren.friends.friends

import com.dalveren.friendcommon.RefreshFriendInfoCallback
import com.dalveren.friendcommon.base.net.BaseDataResponse
import com.dalveren.friendcommon.base.net.BaseResponse
import com.dalveren.friendcommon.phonecontact.net.bean.GetHideFromContactResponse
import com.dalveren.friendcommon.phonecontact.net.bean.GetUserPhoneRequest
import com.dalveren.friendcommon.phonecontact.net.bean.GetUserPhoneResponse
import com.dalveren.friendcommon.phonecontact.net.bean.SetHideFromContactRequest
import com.dalveren.friendcommon.phonecontact.net.bean.SetPrivacySettingRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.GetFriendActivityDetailResponse
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.GetLatestActivityRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.GetPrivacySettingRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.GetPrivacySettingResponse
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UpdateFriendPrivacySettingRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UserIdListRequest
import com.dalveren.friendcommon.status.net.bean.FriendStatusSettings
import com.dalveren.friends.base.env.env
import com.dalveren.friends.fbcontact.FBContactHelper
import com.dalveren.friends.phonecontact.net.service.PhoneContactService
import com.dalveren.friends.relation.FriendRelationHelper
import com.dalveren.friends.relation.phone_contact_relation.net.bean.GetTwoWayRelationUserIdRequest
import com.dalveren.friends.relation.phone_contact_relation.net.bean.GetTwoWayRelationUserIdResponse
import com.dalveren.friends.status.net.api.FriendStatusApi
import com.dalveren.friends.status.net.api.FriendStatusCountApi
import com.dalveren.friends.status.net.bean.FriendCampaignResponse
import com.dalveren.friends.status.net.bean.FriendsStatusUpdateData
import com.dalveren.friends.status.net.bean.GetFriendStatusResponse
import com.dalveren.friends.status.net.service.FriendStatusService
import com.dalveren.friends.status.sp.FriendPreference
import java.io.IOException

/**
 * The server calls of the friends module behind FriendsModule: status, privacy and relation
 * requests, passed on to the services and helpers that make them. Calls that must answer throw
 * IOException when no response came.
 */
class FriendRemote {

    private val countApi: FriendStatusCountApi by lazy {
        env.retrofit(FriendStatusApi.BASE_URL).create(FriendStatusCountApi::class.java)
    }

    @Suppress("UNCHECKED_CAST")
    fun getCampaignInfo(): BaseDataResponse<FriendCampaignResponse?> =
        (FriendStatusService.INSTANCE.getCampaignInfo() ?: throw IOException("getCampaignInfo: no response"))
            as BaseDataResponse<FriendCampaignResponse?>

    fun refreshFriendInfo(request: UserIdListRequest, callback: RefreshFriendInfoCallback?, source: Int) {
        FriendRelationHelper.refreshFriendInfo(request, callback, source)
    }

    fun refreshFriendInfo(request: UserIdListRequest, callback: RefreshFriendInfoCallback?) {
        FriendRelationHelper.refreshFriendInfo(request, callback, null)
    }

    fun getFriendStatusEnable(): BaseDataResponse<GetFriendStatusResponse> =
        FriendStatusApi.instance.getFriendStatusEnable().execute().body()
            ?: throw IOException("getFriendStatusEnable: no response")

    fun getHideFromContact(): BaseDataResponse<GetHideFromContactResponse> =
        FriendStatusService.INSTANCE.getHideFromContact() ?: throw IOException("getHideFromContact: no response")

    fun getPrivacySettings(userId: Long): BaseDataResponse<GetPrivacySettingResponse> =
        FriendRelationHelper.getPrivacySettings(GetPrivacySettingRequest(userId))

    @Suppress("UNCHECKED_CAST")
    fun getTwoWayUserIdList(request: GetTwoWayRelationUserIdRequest): BaseDataResponse<GetTwoWayRelationUserIdResponse?> =
        FriendRelationHelper.getTwoWayUserIdsRemote(request) as BaseDataResponse<GetTwoWayRelationUserIdResponse?>

    @Suppress("UNCHECKED_CAST")
    fun getUnreadStatusCount(): BaseDataResponse<FriendsStatusUpdateData?> =
        (countApi.getUnreadStatusCount(FriendPreference.getInstance().getLastUpdatedTimestamp()).execute().body()
            ?: throw IOException("getUnreadStatusCount: no response")) as BaseDataResponse<FriendsStatusUpdateData?>

    @Suppress("UNCHECKED_CAST")
    fun getUnreadInteractionCount(): BaseDataResponse<FriendsStatusUpdateData?> =
        (countApi.getUnreadInteractionCount(FriendPreference.getInstance().getInteractionLastUpdatedTimestamp()).execute().body()
            ?: throw IOException("getUnreadInteractionCount: no response")) as BaseDataResponse<FriendsStatusUpdateData?>

    fun getUserLatestActivityChat(
        request: GetLatestActivityRequest,
        onSuccess: ((GetFriendActivityDetailResponse, Boolean) -> Unit)?,
        onError: ((Exception) -> Unit)?
    ) {
        FriendRelationHelper.getUserLatestActivityChat(request, onSuccess, onError)
    }

    fun getUserPhone(request: GetUserPhoneRequest): BaseDataResponse<GetUserPhoneResponse> =
        PhoneContactService.INSTANCE.getUserPhone(request) ?: throw IOException("getUserPhone: no response")

    fun isAutoAddContactFriendEnabled(): Boolean = FriendRelationHelper.isAutoAddContactFriendEnabled()

    fun isAutoAddFBFriendEnabled(): Boolean = FBContactHelper.isAutoAddFbFriendEnabled()

    fun setHideFromContact(request: SetHideFromContactRequest): BaseResponse =
        FriendStatusService.INSTANCE.setHideFromContact(request)

    fun setPrivacySetting(request: SetPrivacySettingRequest): BaseResponse =
        FriendRelationHelper.setPrivacySettings(request)

    fun checkAndUpdateFriendsPrivacySettings(force: Boolean) {
        FriendRelationHelper.checkAndUpdateFriendsPrivacySettings(force)
    }

    fun syncUserInfoByUserId(list: List<Long>) {
        FriendRelationHelper.syncUserInfoByUserId(list)
    }

    fun updateFriendsPrivacySettings(request: UpdateFriendPrivacySettingRequest) {
        FriendRelationHelper.updateFriendPrivacySettings(request)
    }

    fun getFriendsStatusSettings(): BaseDataResponse<FriendStatusSettings>? =
        FriendStatusService.INSTANCE.getFriendsStatusSettings()
}
