package com.dalveren.app.data.store.bizchat

import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataStoreValue
import org.json.JSONObject

/**
 * The business chats' badges, kept in the user's key-value store: each conversation's unread
 * count and the local read marks (last read message id) that the server has not confirmed yet.
 * A conversation is keyed "bizId:convId".
 */
class BizChatBadgeStore(private val store: DataStore) {

    /** A read mark still to send to the server. */
    data class BizChatBadge(val bizId: Int, val convId: Long, val localLastRead: Long)

    /** Unread messages of the conversation. */
    fun getUnreadCount(bizId: Int, convId: Long): Int = readMap(KEY_UNREAD).optInt(key(bizId, convId), 0)

    /** A message of the other side arrived: one more unread. */
    @Synchronized
    fun onMessageArrived(bizId: Int, convId: Long, messageId: Long) {
        val key = key(bizId, convId)
        if (readMap(KEY_PENDING_READ).optLong(key, -1L) >= messageId) return
        val counts = readMap(KEY_UNREAD)
        counts.put(key, counts.optInt(key, 0) + 1)
        store.put(KEY_UNREAD, DataStoreValue(counts.toString()))
    }

    /** The user read the conversation up to the message: no unread left, the mark waits to be sent. */
    @Synchronized
    fun setLocalRead(bizId: Int, convId: Long, messageId: Long) {
        val key = key(bizId, convId)
        val counts = readMap(KEY_UNREAD)
        counts.remove(key)
        val pending = readMap(KEY_PENDING_READ)
        pending.put(key, messageId)
        store.put(KEY_UNREAD, DataStoreValue(counts.toString()))
        store.put(KEY_PENDING_READ, DataStoreValue(pending.toString()))
    }

    /** The server says the conversation was read up to the message (on another device too). */
    @Synchronized
    fun setServerRead(bizId: Int, convId: Long, messageId: Long) {
        val counts = readMap(KEY_UNREAD)
        counts.remove(key(bizId, convId))
        store.put(KEY_UNREAD, DataStoreValue(counts.toString()))
        onSyncComplete(bizId, convId, messageId)
    }

    /** The server took the read mark up to the message: it no longer needs sending. */
    @Synchronized
    fun onSyncComplete(bizId: Int, convId: Long, messageId: Long) {
        val key = key(bizId, convId)
        val pending = readMap(KEY_PENDING_READ)
        if (pending.has(key) && pending.getLong(key) <= messageId) {
            pending.remove(key)
            store.put(KEY_PENDING_READ, DataStoreValue(pending.toString()))
        }
    }

    /** The read marks still to send. */
    val chatsNeedRequestSync: List<BizChatBadge>
        @Synchronized get() {
            val pending = readMap(KEY_PENDING_READ)
            return pending.keys().asSequence().map {
                val (bizId, convId) = it.split(':')
                BizChatBadge(bizId.toInt(), convId.toLong(), pending.getLong(it))
            }.toList()
        }

    private fun key(bizId: Int, convId: Long) = "$bizId:$convId"

    private fun readMap(key: String): JSONObject =
        store.getString(key)?.takeIf { it.isNotEmpty() }?.let { JSONObject(it) } ?: JSONObject()

    private companion object {
        const val KEY_UNREAD = "biz_conversation_unread"
        const val KEY_PENDING_READ = "biz_pending_read"
    }
}
