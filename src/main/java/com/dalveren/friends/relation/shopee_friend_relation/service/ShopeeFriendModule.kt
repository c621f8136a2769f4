package com.dalveren.friends.relation.shopee_friend_relation.service

import com.dalveren.friendcommon.relation.shopee_friend_relation.db.bean.ShopeeFriend

/** The Shopee friends part of the friends module's public face (FriendsModule). */
interface ShopeeFriendModule {
    fun clearUnreadShopeeFriends()

    fun getNewShopeeFriends(needRefresh: Boolean): MutableList<ShopeeFriend>

    fun getShopeeFriends(): List<ShopeeFriend>

    fun isRedDotVisibleForContactGuide(): Boolean

    fun isTwoWaysFollowFriendsVisible(): Boolean

    fun setTwoWaysFollowFriendsVisible(visible: Boolean)

    fun syncShopeeFriends()
}
