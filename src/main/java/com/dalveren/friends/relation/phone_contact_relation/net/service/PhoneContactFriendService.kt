/*
 * Wraps the contact-friend HTTP endpoints in blocking calls that return the parsed response body
 * and keep network failures away from callers. Every method runs its Retrofit call with execute()
 * on the calling thread, so callers must already be off the main thread. A null result covers
 * three cases: a thrown exception, which is logged; a non-2xx status, for which Retrofit gives no
 * body; or an empty body. Callers cannot tell these cases apart. One lazily built ContactFriendApi
 * proxy is shared by all methods, and callers usually reach it through INSTANCE.
 */
package com.dalveren.friends.relation.phone_contact_relation.net.service

import com.dalveren.friendcommon.base.net.BaseDataResponse
import com.dalveren.friendcommon.base.net.BaseResponse
import com.dalveren.friendcommon.phonecontact.net.bean.SetPrivacySettingRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.GetFriendActivityDetailResponse
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.GetFriendInfoResponse
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.GetPrivacySettingResponse
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UpdateFriendPrivacySettingRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UserIdListRequest
import com.dalveren.friends.base.config.FriendInitializer
import com.dalveren.friends.base.config.retrofit
import com.dalveren.friends.relation.phone_contact_relation.net.api.ContactFriendApi
import com.dalveren.friends.relation.phone_contact_relation.net.bean.GetFriendsPrivacySettingsResponse
import com.dalveren.friends.relation.phone_contact_relation.net.bean.GetTwoWayRelationUserIdRequest
import com.dalveren.friends.relation.phone_contact_relation.net.bean.GetTwoWayRelationUserIdResponse
import com.dalveren.sz.bizcommon.logger.AppLogger

class PhoneContactFriendService {

    companion object {
        const val SYNC_REQUEST_LIMIT: Int = 200

        /**
         * Shared instance; callers that go through it reuse one API proxy instead of building
         * their own.
         */
        val INSTANCE = PhoneContactFriendService()
    }

    /**
     * Built on the first request, so FriendInitializer.retrofit must be configured before any
     * method here runs. Kotlin's default lazy is synchronized, so concurrent first calls still
     * create a single proxy.
     */
    private val contactFriendApi: ContactFriendApi by lazy {
        FriendInitializer.retrofit.create(ContactFriendApi::class.java)
    }

    fun updateFriendsPrivacySettings(request: UpdateFriendPrivacySettingRequest): Boolean {
        // Turns every failure, whether an exception, a missing body or an error result, into
        // false, so callers learn only whether the update succeeded.
        return try {
            // True only when the HTTP status was 2xx and the body carries no error code.
            contactFriendApi.updateFriendPrivacySettings(request).execute().body()?.isSuccess == true
        } catch (e: Exception) {
            AppLogger.exception(e, "updateFriendsPrivacySettings error")
            false
        }
    }

    fun getFriendsPrivacySettings(): BaseDataResponse<GetFriendsPrivacySettingsResponse>? {
        return try {
            contactFriendApi.getFriendPrivacySetting().execute().body()
        } catch (e: Exception) {
            // Unlike the other methods, this logs only the exception message, without the stack
            // trace.
            AppLogger.error("getFriendsPrivacySettings error: ${e.message}")
            null
        }
    }

    /**
     * Returns the raw BaseResponse, so the caller checks its result itself, unlike
     * updateFriendsPrivacySettings, which reduces it to a Boolean.
     */
    fun setPrivacySetting(request: SetPrivacySettingRequest): BaseResponse? {
        return try {
            contactFriendApi.setPrivacySettings(request)
                .execute().body()
        } catch (e: Exception) {
            AppLogger.exception(e, "setPrivacySetting error")
            null
        }
    }

    fun getPrivacySettings(userId: Long): BaseDataResponse<GetPrivacySettingResponse>? {
        return try {
            contactFriendApi.getPrivacySettings(userId).execute().body()
        } catch (e: Exception) {
            AppLogger.exception(e, "getPrivacySettings error")
            null
        }
    }

    fun getUserInfo(request: UserIdListRequest): BaseDataResponse<GetFriendInfoResponse>? {
        return try {
            contactFriendApi.getUserInfo(request).execute().body()
        } catch (e: Exception) {
            AppLogger.exception(e, "getUserInfo error")
            null
        }
    }

    fun getLatestActivity(userId: Long): BaseDataResponse<GetFriendActivityDetailResponse>? {
        return try {
            contactFriendApi.getLatestActivity(userId).execute().body()
        } catch (e: Exception) {
            AppLogger.exception(e, "getLatestActivity error")
            null
        }
    }

    /**
     * Fetches one page of two-way relation user ids; FriendRelationUpdateService pages through it
     * by cursor.
     */
    fun getTwoWayUserIdList(request: GetTwoWayRelationUserIdRequest): BaseDataResponse<GetTwoWayRelationUserIdResponse>? {
        return try {
            contactFriendApi.getTwoWayUseridByVersion(request).execute().body()
        } catch (e: Exception) {
            AppLogger.exception(e, "getTwoWayUserIdList error")
            null
        }
    }
}
