package com.dalveren.friendcommon.bridge.bean

import com.dalveren.friendcommon.relation.shopee_friend_relation.db.bean.ShopeeFriend
import com.dalveren.navigator.Jsonable
import com.google.gson.annotations.SerializedName

data class GetShopeeFriendListResponse(
    @SerializedName("friends") val friends: List<ShopeeFriend>?
) : Jsonable()
