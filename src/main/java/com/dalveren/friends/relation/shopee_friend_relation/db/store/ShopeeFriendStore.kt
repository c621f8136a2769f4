package com.dalveren.friends.relation.shopee_friend_relation.db.store

import com.dalveren.friendcommon.bridge.bean.GetShopeeFriendListRequest
import com.dalveren.friendcommon.relation.shopee_friend_relation.db.bean.ShopeeFriend
import com.dalveren.friends.base.sp.Preference
import com.dalveren.friends.relation.phone_contact_relation.db.bean.DBFriend
import com.dalveren.friends.relation.shopee_friend_relation.db.database.FriendRelationDatabase
import com.dalveren.sz.bizcommon.AppContext

/**
 * The Shopee friends of the current user (shopee_friend table), the ids of those not seen yet
 * ("new" friends) and the two guide flags of the contact list entry.
 */
open class ShopeeFriendStore {

    open val database: FriendRelationDatabase
        get() = FriendRelationDatabase.getInstance(AppContext.context)

    private var isRedDotShowCache by Preference(SHOW_RED_DOT, true, relatedWithAccount = true)

    private var isTwoWaysFollowVisibleCache by Preference(TWO_WAYS_FOLLOW_VISIBLE, false, relatedWithAccount = true)

    /** Comma-separated ids of the friends added since the list was last seen. */
    private var unreadFriendIds by Preference(UNREAD_FRIEND_IDS, "", relatedWithAccount = true)

    fun getShopeeFriends(): List<ShopeeFriend> = database.shopeeFriendDao.shopeeFriends

    fun getShopeeFriends(request: GetShopeeFriendListRequest): List<ShopeeFriend> {
        val friends = request.userIds?.let { database.shopeeFriendDao.getShopeeFriendsByUid(it) }
            ?: database.shopeeFriendDao.shopeeFriends
        val limit = request.limit ?: 0
        return if (limit > 0) friends.take(limit) else friends
    }

    /** Stores the friends; ids not stored before are kept as unread. */
    fun addOrUpdateShopeeFriends(friends: List<ShopeeFriend>) {
        val known = getShopeeFriends().map { it.friendUid }.toSet()
        val added = friends.map { it.friendUid }.filter { it !in known }
        database.shopeeFriendDao.addOrUpdateShopeeFriends(friends)
        if (added.isNotEmpty()) {
            unreadFriendIds = (getUnreadFriendIds() + added).distinct().joinToString(",")
        }
    }

    /** Refreshes the profile fields of the stored friends from the user info the server returned. */
    fun updateShopeeFriends(users: List<DBFriend>) {
        val byId = database.shopeeFriendDao.getShopeeFriendsByUid(users.map { it.userId })
            .associateBy { it.friendUid }
        val updated = users.mapNotNull { user ->
            byId[user.userId]?.copy(
                userName = user.userName,
                portrait = user.portrait,
                isSeller = user.isSeller == 1
            )
        }
        if (updated.isNotEmpty()) database.shopeeFriendDao.addOrUpdateShopeeFriends(updated)
    }

    fun deleteShopeeFriends(friendUids: List<Long>) {
        database.shopeeFriendDao.deleteShopeeFriends(friendUids)
        unreadFriendIds = (getUnreadFriendIds() - friendUids.toSet()).joinToString(",")
    }

    fun clearShopeeFriends() {
        database.shopeeFriendDao.clearShopeeFriends()
        clearUnreadShopeeFriends()
    }

    fun getUnreadFriendIds(): List<Long> =
        unreadFriendIds.split(",").mapNotNull { it.trim().toLongOrNull() }

    fun getNewShopeeFriends(): List<ShopeeFriend> {
        val ids = getUnreadFriendIds()
        return if (ids.isEmpty()) emptyList() else database.shopeeFriendDao.getShopeeFriendsByUid(ids)
    }

    fun clearUnreadShopeeFriends() {
        unreadFriendIds = ""
    }

    fun isRedDotVisible(): Boolean = isRedDotShowCache

    fun setRedDotVisible(isVisible: Boolean) {
        isRedDotShowCache = isVisible
    }

    fun isTwoWaysFollowFriendsVisible(): Boolean = isTwoWaysFollowVisibleCache

    fun setTwoWaysFollowFriendsVisible(visible: Boolean) {
        isTwoWaysFollowVisibleCache = visible
    }

    companion object {
        private const val SHOW_RED_DOT = "contact_guide_visible"
        private const val TWO_WAYS_FOLLOW_VISIBLE = "two_ways_follow_friends_visible"
        private const val UNREAD_FRIEND_IDS = "unread_shopee_friend_ids"

        private val instance = ShopeeFriendStore()

        fun getInstance() = instance
    }
}
