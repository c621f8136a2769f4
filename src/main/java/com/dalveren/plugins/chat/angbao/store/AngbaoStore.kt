package com.dalveren.plugins.chat.angbao.store

import com.dalveren.plugins.chat.angbao.data.ChatAngbaoDetails
import com.dalveren.plugins.chat.angbao.ui.AngbaoCacheEntry
import com.dalveren.sdk.modules.chat.ChatModule
import com.google.gson.JsonElement
import java.util.concurrent.ConcurrentHashMap

/**
 * The angbao details the bubbles show, by message id, with whether a reload is under way. The
 * details themselves are also kept in the chat module's data store under the angbao id, from which
 * the handler seeds the entries of messages it preloads.
 */
class AngbaoStore private constructor() {

    val entryMap: MutableMap<Long, AngbaoCacheEntry> = ConcurrentHashMap()

    fun getEntry(messageId: Long): AngbaoCacheEntry? = entryMap[messageId]

    fun addEntry(messageId: Long, entry: AngbaoCacheEntry) {
        entryMap[messageId] = entry
    }

    /** The stored details of an angbao as JSON, or null when none are stored. */
    fun getStoredDetails(angbaoId: String): String? =
        ChatModule.getInstance().dataStore.get(getStoreKey(angbaoId), JsonElement::class.java)?.toString()

    companion object {
        @JvmField
        val cachedEntries = AngbaoStore()

        /** The data store key of an angbao's details. */
        @JvmStatic
        fun getStoreKey(angbaoId: String?): String = "chat_angbao_details_$angbaoId"

        /** Marks a message's details as loading or not; a message with no entry gets one without details. */
        @JvmStatic
        fun setLoading(messageId: Long, loading: Boolean) {
            val entry = cachedEntries.getEntry(messageId)
            if (entry != null) {
                entry.isUpdating = loading
            } else {
                cachedEntries.addEntry(messageId, AngbaoCacheEntry(loading, null))
            }
        }

        @JvmStatic
        fun setAllLoading(messageIds: List<Long>, loading: Boolean) {
            messageIds.forEach { setLoading(it, loading) }
        }

        /** Keeps freshly loaded details for a message; its entry is no longer loading. */
        @JvmStatic
        fun saveDetails(messageId: Long, details: ChatAngbaoDetails) {
            cachedEntries.addEntry(messageId, AngbaoCacheEntry(false, details))
        }
    }
}
