package com.dalveren.friends.relation.shopee_friend_relation.net.api

import com.dalveren.friendcommon.base.net.BaseDataResponse
import com.dalveren.friendcommon.base.net.BaseResponse
import com.dalveren.friendcommon.bridge.bean.GetShopeeFriendListResponse
import com.dalveren.friendcommon.relation.shopee_friend_relation.net.bean.BlockFriendsRequest
import com.dalveren.friendcommon.relation.shopee_friend_relation.net.bean.DeleteFriendRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** The Shopee friend relation endpoints (paths follow the other api/v4/friends calls). */
interface ShopeeFriendApi {
    @GET("api/v4/friends/get_friend_list")
    fun getFriendList(): Call<BaseDataResponse<GetShopeeFriendListResponse>>

    @POST("api/v4/friends/block_friends")
    fun blockFriends(@Body request: BlockFriendsRequest): Call<BaseResponse>

    @POST("api/v4/friends/delete_friend")
    fun deleteFriend(@Body request: DeleteFriendRequest): Call<BaseResponse>
}
