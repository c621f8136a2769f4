package com.dalveren.app.data.store

import com.dalveren.app.network.http.data.chat.Conversation
import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataStoreValue
import org.json.JSONObject

/**
 * The chat badge: the total unread count last synced from the server, each conversation's unread
 * count, and the local read marks (user id to last read message id) that the server has not
 * confirmed yet, kept in the user's key-value store.
 */
class ChatBadgeStore(private val store: DataStore) {

    /** Total unread messages over all conversations. */
    fun getUnreadCount(): Int = store.getInt(KEY_TOTAL, 0)

    /** Unread messages of the chat with [userId]. */
    fun getUnreadCount(userId: Long): Int = readMap(KEY_CONV_UNREAD).optInt(userId.toString(), 0)

    /** Read marks still to send, as (user id, message id). */
    val chatsNeedRequestSync: List<Pair<Long, Long>>
        @Synchronized get() {
            val pending = readMap(KEY_PENDING_READ)
            return pending.keys().asSequence().map { Pair(it.toLong(), pending.getLong(it)) }.toList()
        }

    /** Stores the server's total and each synced conversation's own count. */
    @Synchronized
    fun onSynced(totalUnreadCount: Int, conversations: List<Conversation>) {
        val counts = readMap(KEY_CONV_UNREAD)
        for (conversation in conversations) {
            val userId = conversation.userId ?: continue
            counts.put(userId.toString(), conversation.unreadCount ?: 0)
        }
        store.put(KEY_TOTAL, DataStoreValue(totalUnreadCount))
        store.put(KEY_CONV_UNREAD, DataStoreValue(counts.toString()))
    }

    /** The server says the chat with userId was read (up to msgId, -1 for all): its unread count goes. */
    @Synchronized
    fun setServerRead(userId: Long, msgId: Long) {
        val counts = readMap(KEY_CONV_UNREAD)
        val key = userId.toString()
        val convUnread = counts.optInt(key, 0)
        counts.remove(key)
        val pending = readMap(KEY_PENDING_READ)
        if (msgId == -1L || pending.optLong(key, Long.MAX_VALUE) <= msgId) {
            pending.remove(key)
        }
        store.put(KEY_TOTAL, DataStoreValue((getUnreadCount() - convUnread).coerceAtLeast(0)))
        store.put(KEY_CONV_UNREAD, DataStoreValue(counts.toString()))
        store.put(KEY_PENDING_READ, DataStoreValue(pending.toString()))
    }

    /** The server confirmed the local read mark of userId up to msgId. */
    @Synchronized
    fun onLocalReadSynced(userId: Long, msgId: Long) {
        val pending = readMap(KEY_PENDING_READ)
        val key = userId.toString()
        if (pending.has(key) && pending.getLong(key) <= msgId) {
            pending.remove(key)
            store.put(KEY_PENDING_READ, DataStoreValue(pending.toString()))
        }
    }

    private fun readMap(key: String): JSONObject =
        store.getString(key)?.takeIf { it.isNotEmpty() }?.let { JSONObject(it) } ?: JSONObject()

    private companion object {
        const val KEY_TOTAL = "total_unread"
        const val KEY_CONV_UNREAD = "conversation_unread"
        const val KEY_PENDING_READ = "pending_read"
    }
}
