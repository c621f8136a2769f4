package com.dalveren.friends.status.net.api

import com.dalveren.friendcommon.base.net.BaseDataResponse
import com.dalveren.friendcommon.status.net.bean.FriendStatusSettings
import com.dalveren.friends.base.env.env
import com.dalveren.friends.status.net.bean.FriendCampaignResponse
import com.dalveren.friends.status.net.bean.GetFriendStatusResponse
import com.dalveren.friends.status.net.bean.GetRedDotInfoResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface FriendStatusApi {
    companion object {
        val BASE_URL: String = System.getProperty("friends.url", "http://localhost:20380/")

        val instance: FriendStatusApi = env.retrofit(BASE_URL).create(FriendStatusApi::class.java)
    }

    @GET("api/v1/privacy_toggle/query?_show_debug_info=4")
    fun getFriendStatusEnable(): Call<BaseDataResponse<GetFriendStatusResponse>>

    @GET("/api/v1/welcome_page/query")
    fun getCampaignInfo(
        @Query("source") source: Int = 1,
        @Query("need_friends") isNeedFriends: Boolean = false,
        @Query("need_campaign") isNeedCampaign: Boolean = true,
    ): Call<BaseDataResponse<FriendCampaignResponse>>

    @GET("api/v1/red_dot/get_red_dot")
    fun getStatusBubbleDisplayInfo(
        @Query("event_source") eventSource: Int,
    ): Call<BaseDataResponse<GetRedDotInfoResponse>>

    @GET("/api/v1/privacy_toggle/query")
    fun getFriendsStatusSettings(): Call<BaseDataResponse<FriendStatusSettings>>
}
