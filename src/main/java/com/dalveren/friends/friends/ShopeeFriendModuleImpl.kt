package com.dalveren.friends.friends

import com.dalveren.friendcommon.relation.shopee_friend_relation.db.bean.ShopeeFriend
import com.dalveren.friends.relation.shopee_friend_relation.service.ShopeeFriendModule
import com.dalveren.friends.relation.shopee_friend_relation.service.ShopeeFriendRepository

/** ShopeeFriendModule over the Shopee friend repository. */
class ShopeeFriendModuleImpl : ShopeeFriendModule {
    private val repository get() = ShopeeFriendRepository.instance

    override fun clearUnreadShopeeFriends() = repository.clearUnreadShopeeFriends()

    override fun getNewShopeeFriends(needRefresh: Boolean): MutableList<ShopeeFriend> =
        repository.getNewShopeeFriends(needRefresh).toMutableList()

    override fun getShopeeFriends(): List<ShopeeFriend> = repository.getShopeeFriends()

    override fun isRedDotVisibleForContactGuide(): Boolean = repository.isRedDotVisibleForContactGuide()

    override fun isTwoWaysFollowFriendsVisible(): Boolean = repository.isTwoWaysFollowFriendsVisible()

    override fun setTwoWaysFollowFriendsVisible(visible: Boolean) = repository.setTwoWaysFollowFriendsVisible(visible)

    override fun syncShopeeFriends() = repository.syncShopeeFriends()
}
