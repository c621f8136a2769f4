package com.dalveren.friends.status.net.api

import com.dalveren.friendcommon.base.net.BaseDataResponse
import com.dalveren.friends.status.net.bean.FriendsStatusUpdateData
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/** The unread counts of the friends' status tab (same host as FriendStatusApi; paths are guesses). */
interface FriendStatusCountApi {
    @GET("api/v1/status/unread_count")
    fun getUnreadStatusCount(
        @Query("last_updated_timestamp") lastUpdatedTimestamp: Long,
    ): Call<BaseDataResponse<FriendsStatusUpdateData>>

    @GET("api/v1/interaction/unread_count")
    fun getUnreadInteractionCount(
        @Query("last_updated_timestamp") lastUpdatedTimestamp: Long,
    ): Call<BaseDataResponse<FriendsStatusUpdateData>>
}
