package com.dalveren.friends.friends

import com.dalveren.friendcommon.phonecontact.db.bean.Contact
import com.dalveren.friendcommon.phonecontact.service.bean.GetContactListRequest
import com.dalveren.friends.base.config.FriendInitializer

/** The phone-contact friends as FriendsModule reads and edits them (the relation repository's). */
class FriendStore {
    private val repository get() = FriendInitializer.phoneContactFriendRepository

    fun clear() = repository.clearFriendContacts()

    fun delete(userIds: List<Long>) = repository.deleteFriendContacts(userIds)

    fun getContacts(request: GetContactListRequest): List<Contact> = repository.getContacts(request)

    fun getContact(userId: Long): Contact? = repository.getContact(userId)

    fun getIdsWithMaskingEnabled(): List<Long> = repository.getFriendsIdsWithMaskingEnabled()

    fun getTwoWayUserIds(): List<Long> = repository.getTwoWayUserIdsFromFriend()

    fun updateChatCounter(userId: Long) = repository.updateFriendChatCounter(userId)
}
