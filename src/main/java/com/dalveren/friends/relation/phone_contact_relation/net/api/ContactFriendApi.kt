package com.dalveren.friends.relation.phone_contact_relation.net.api

import com.dalveren.friendcommon.base.net.BaseDataResponse
import com.dalveren.friendcommon.base.net.BaseResponse
import com.dalveren.friendcommon.phonecontact.net.bean.SetPrivacySettingRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.GetFriendActivityDetailResponse
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.GetFriendInfoResponse
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.GetPrivacySettingResponse
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UpdateFriendPrivacySettingRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UserIdListRequest
import com.dalveren.friends.relation.phone_contact_relation.net.bean.GetFriendsPrivacySettingsResponse
import com.dalveren.friends.relation.phone_contact_relation.net.bean.GetTwoWayRelationUserIdRequest
import com.dalveren.friends.relation.phone_contact_relation.net.bean.GetTwoWayRelationUserIdResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The friends server's contact-friend endpoints, called through PhoneContactFriendService.
 */
interface ContactFriendApi {
    @POST("api/v4/friends/update_friend_privacy_settings")
    fun updateFriendPrivacySettings(@Body request: UpdateFriendPrivacySettingRequest): Call<BaseResponse>

    @GET("api/v4/friends/get_friend_privacy_settings")
    fun getFriendPrivacySetting(): Call<BaseDataResponse<GetFriendsPrivacySettingsResponse>>

    @POST("api/v4/friends/set_privacy_settings")
    fun setPrivacySettings(@Body request: SetPrivacySettingRequest): Call<BaseResponse>

    @GET("api/v4/friends/get_privacy_settings")
    fun getPrivacySettings(@Query("user_id") userId: Long): Call<BaseDataResponse<GetPrivacySettingResponse>>

    @POST("api/v4/friends/get_user_info")
    fun getUserInfo(@Body request: UserIdListRequest): Call<BaseDataResponse<GetFriendInfoResponse>>

    @GET("api/v4/friends/get_latest_activity")
    fun getLatestActivity(@Query("user_id") userId: Long): Call<BaseDataResponse<GetFriendActivityDetailResponse>>

    @POST("api/v4/friends/get_two_way_userid_by_version")
    fun getTwoWayUseridByVersion(
        @Body request: GetTwoWayRelationUserIdRequest
    ): Call<BaseDataResponse<GetTwoWayRelationUserIdResponse>>
}
