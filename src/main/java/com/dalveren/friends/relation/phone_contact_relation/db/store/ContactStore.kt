package com.dalveren.friends.relation.phone_contact_relation.db.store

import com.dalveren.friends.relation.phone_contact_relation.db.bean.DBFriend
import com.dalveren.friends.relation.shopee_friend_relation.db.FriendDatabaseManager
import com.dalveren.sz.bizcommon.AppContext

/**
 * The phone-contact friends of the logged-in user (the friends database's ContactDao). Two-way
 * friends have relation 3.
 */
class ContactStore {

    /** Looked up on every access, so it follows the logged-in user's database. */
    private val dao get() = FriendDatabaseManager.getInstance(AppContext.context).friendDao.dao

    fun addOrUpdateContact(friends: List<DBFriend>) {
        friends.forEach { dao.createOrUpdate(it) }
    }

    fun clearContact() {
        dao.deleteBuilder().delete()
    }

    fun deleteContact(userIds: List<Long>) {
        if (userIds.isNotEmpty()) dao.deleteIds(userIds)
    }

    /**
     * The friends with the given user ids (all when null) and relations (any when null);
     * hasUserId keeps only rows with a user id.
     */
    fun getContacts(userIds: List<Long>?, hasUserId: Boolean, relations: List<Int>?): List<DBFriend> {
        val builder = dao.queryBuilder()
        val where = builder.where()
        where.isNotNull("userId")
        if (hasUserId) where.and().gt("userId", 0L)
        if (userIds != null) where.and().`in`("userId", userIds)
        if (relations != null) where.and().`in`("relation", relations)
        return builder.query()
    }

    fun getTwoWayUserIds(): List<Long> =
        dao.queryBuilder().where().eq("relation", TWO_WAY_RELATION).query().map { it.userId }

    fun getIdsWithMaskingEnabled(): List<Long> =
        dao.queryBuilder().where().eq("isMasked", true).query().map { it.userId }

    fun updateChatCounter(userId: Long) {
        val friend = dao.queryForId(userId) ?: return
        friend.chatCounter += 1
        dao.update(friend)
    }

    fun updateLastActivity(userId: Long, lastActivityTime: Int) {
        val friend = dao.queryForId(userId) ?: return
        friend.lastActivityTime = lastActivityTime
        dao.update(friend)
    }

    companion object {
        const val TWO_WAY_RELATION = 3
    }
}
