package com.dalveren.friends.relation.shopee_friend_relation.service

import com.dalveren.friendcommon.bridge.bean.GetShopeeFriendListRequest
import com.dalveren.friendcommon.relation.shopee_friend_relation.db.bean.ShopeeFriend
import com.dalveren.friendcommon.relation.shopee_friend_relation.net.bean.BlockFriendsRequest
import com.dalveren.friendcommon.relation.shopee_friend_relation.net.bean.DeleteFriendRequest
import com.dalveren.friends.ResultListener
import com.dalveren.friends.base.config.FriendInitializer
import com.dalveren.friends.base.config.retrofit
import com.dalveren.friends.base.sp.Preference
import com.dalveren.friends.relation.phone_contact_relation.net.service.PhoneContactFriendService
import com.dalveren.friends.relation.shopee_friend_relation.db.store.ShopeeFriendStore
import com.dalveren.friends.relation.shopee_friend_relation.net.api.ShopeeFriendApi
import com.dalveren.sz.bizcommon.logger.AppLogger

/**
 * The Shopee friends of the user: the server list kept in ShopeeFriendStore, block and delete
 * calls, and the user's auto-add privacy settings cached in preferences.
 */
class ShopeeFriendRepository(private val store: ShopeeFriendStore) {

    companion object {
        @get:JvmName("instanceValue")
        val instance: ShopeeFriendRepository by lazy { ShopeeFriendRepository(FriendInitializer.shopeeFriendStore) }

        fun getInstance(): ShopeeFriendRepository = instance
    }

    private val api: ShopeeFriendApi by lazy { FriendInitializer.retrofit.create(ShopeeFriendApi::class.java) }

    private var autoAddContactFriend by Preference("auto_add_contact_friend", false, relatedWithAccount = true)

    private var autoAddFbFriend by Preference("auto_add_fb_friend", false, relatedWithAccount = true)

    /** Whether the privacy settings were fetched since the process started. */
    @Volatile
    private var privacySettingsFetched = false

    fun blockShopeeFriends(request: BlockFriendsRequest, listener: ResultListener<String>?) {
        try {
            val response = api.blockFriends(request).execute().body()
            if (response?.isSuccess == true) {
                request.blockUserIds?.takeIf { it.isNotEmpty() }?.let { store.deleteShopeeFriends(it) }
                listener?.onSuccess()
            } else {
                listener?.onFailed(response?.errorMsg ?: "block friends failed")
            }
        } catch (e: Exception) {
            AppLogger.error(e, "blockShopeeFriends error")
            listener?.onFailed(e.message ?: "block friends failed")
        }
    }

    fun deleteShopeeFriend(request: DeleteFriendRequest, listener: ResultListener<String>?) {
        try {
            val response = api.deleteFriend(request).execute().body()
            if (response?.isSuccess == true) {
                request.friendUid?.let { store.deleteShopeeFriends(listOf(it)) }
                listener?.onSuccess()
            } else {
                listener?.onFailed(response?.errorMsg ?: "delete friend failed")
            }
        } catch (e: Exception) {
            AppLogger.error(e, "deleteShopeeFriend error")
            listener?.onFailed(e.message ?: "delete friend failed")
        }
    }

    fun clearUnreadShopeeFriends() {
        store.clearUnreadShopeeFriends()
    }

    /** The friends added since the list was last seen; force fetches the server list first. */
    fun getNewShopeeFriends(force: Boolean): List<ShopeeFriend> {
        if (force) syncShopeeFriends()
        return store.getNewShopeeFriends()
    }

    fun getShopeeFriends(request: GetShopeeFriendListRequest): List<ShopeeFriend> = store.getShopeeFriends(request)

    fun getShopeeFriends(): List<ShopeeFriend> = store.getShopeeFriends()

    fun isRedDotVisibleForContactGuide(): Boolean = store.isRedDotVisible()

    fun isTwoWaysFollowFriendsVisible(): Boolean = store.isTwoWaysFollowFriendsVisible()

    fun setTwoWaysFollowFriendsVisible(visible: Boolean) {
        store.setTwoWaysFollowFriendsVisible(visible)
    }

    /** Replaces the stored friends with the server list; friends not known before become new. */
    fun syncShopeeFriends() {
        try {
            val response = api.getFriendList().execute().body()
            if (response?.isSuccess != true) return
            val friends = response.data?.friends ?: return
            val remaining = friends.map { it.friendUid }.toSet()
            val gone = store.getShopeeFriends().map { it.friendUid }.filter { it !in remaining }
            if (gone.isNotEmpty()) store.deleteShopeeFriends(gone)
            store.addOrUpdateShopeeFriends(friends)
        } catch (e: Exception) {
            AppLogger.error(e, "syncShopeeFriends error")
        }
    }

    /** Fetches the auto-add settings when forced or not yet fetched in this process. */
    fun checkAndUpdateFriendsPrivacySettings(force: Boolean) {
        if (!force && privacySettingsFetched) return
        val response = PhoneContactFriendService.INSTANCE.getFriendsPrivacySettings()
        val settings = response?.takeIf { it.isSuccess }?.data ?: return
        autoAddContactFriend = settings.addContactFriend
        autoAddFbFriend = settings.addFBFriend
        privacySettingsFetched = true
    }

    fun isAutoAddContactFriendEnabled(): Boolean = autoAddContactFriend

    fun isAutoAddFBFriendEnabled(): Boolean = autoAddFbFriend
}
