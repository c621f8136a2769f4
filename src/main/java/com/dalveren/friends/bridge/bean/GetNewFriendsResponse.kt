/*
 * Response carrying new friends. The list is held in newShopeeFriends, but the Gson annotation
 * serialises it under the key "friends".
 */
package com.dalveren.friends.bridge.bean

import com.google.gson.annotations.SerializedName
import com.dalveren.friendcommon.relation.shopee_friend_relation.db.bean.ShopeeFriend
import com.dalveren.navigator.Jsonable

data class GetNewFriendsResponse(
    @SerializedName("friends") val newShopeeFriends: List<ShopeeFriend>?
): Jsonable()
