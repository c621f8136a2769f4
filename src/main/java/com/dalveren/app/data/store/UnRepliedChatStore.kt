package com.dalveren.app.data.store

import android.content.Context
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.http.data.chat.Conversation

/**
 * The chats whose last message has no reply yet. The conversations are kept in memory, by the
 * other user's id; the invalidated and disabled flags and the server's version timestamp are kept
 * in a preferences file of the logged-in user.
 */
class UnRepliedChatStore : SharedPrefStore(
    ShopeeApplication.instance.getSharedPreferences(
        "unreplied_chat_" + UserDataStore.getInstance().userId().get(-1L), Context.MODE_PRIVATE
    )
) {

    /** One unreplied conversation; an entry no longer valid is dropped on the next update. */
    class UnRepliedChat(var conversation: Conversation, var isValid: Boolean = true)

    val unRepliedChatMap: LinkedHashMap<Long, UnRepliedChat> = LinkedHashMap()

    /** The same conversations, under the name the login flow clears them by. */
    val unRepliedChatConversations: MutableMap<Long, UnRepliedChat>
        get() = unRepliedChatMap

    /** When set, the next fetch goes to the server and replaces the cached list. */
    var isInvalidated: Boolean
        get() = mPref.getBoolean("invalidated", true)
        set(value) = mPref.edit().putBoolean("invalidated", value).apply()

    var isDisabled: Boolean
        get() = mPref.getBoolean("disabled", false)
        set(value) = mPref.edit().putBoolean("disabled", value).apply()

    val versionTimestamp: Long
        get() = mPref.getLong("version_ts", 0L)

    /**
     * Applies a list from the server: its conversations are added or refreshed and marked valid,
     * entries marked invalid before are dropped. A list older than the one applied last is
     * ignored.
     */
    @Synchronized
    fun updateUnRepliedChats(convs: List<Conversation>, versionTimestamp: Long) {
        if (versionTimestamp < this.versionTimestamp) {
            return
        }
        convs.forEach { conv ->
            val userId = conv.userId ?: return@forEach
            unRepliedChatMap[userId] = UnRepliedChat(conv)
        }
        unRepliedChatMap.values.removeAll { !it.isValid }
        mPref.edit().putLong("version_ts", versionTimestamp).apply()
    }

    /** The users of the unreplied chats, the latest message first. */
    @Synchronized
    fun getUnRepliedUserIds(): List<Long> =
        unRepliedChatMap.entries
            .sortedByDescending { it.value.conversation.latestMsgTime?.toLongOrNull() ?: 0L }
            .map { it.key }
}
