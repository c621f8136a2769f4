package com.dalveren.app.ui.subaccount.data.store

import com.dalveren.app.ui.subaccount.data.network.ConversationApi
import com.dalveren.app.ui.subaccount.data.network.model.BizConv
import com.dalveren.app.util.EventBus
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixtefen.android.appkit.tools.AppKitTools
import org.androidannotations.api.BackgroundExecutor
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The sub-account chats' unread state, one badge store per tab (2 agent chats, 3 buyer chats):
 * the unread message ids of each conversation, kept in the app's preferences, and the
 * conversations whose unread state still has to be synced with the server.
 */
class UnreadConvStore(val api: ConversationApi, val eventBus: EventBus) {

    /** The badge of one conversation: the unread and the pending (not yet synced) message ids. */
    class Badge(var unreadCount: Long = 0L, var pendingCount: Long = 0L)

    /** Saves one tab's unread conversations in the preferences under [key]. */
    class UnreadCache(private val key: String) {
        fun save(unreadConvs: Map<Long, MutableList<Long>>) {
            prefs().edit().putString(key, GSON.toJson(unreadConvs)).apply()
        }

        fun load(): MutableMap<Long, MutableList<Long>> {
            val json = prefs().getString(key, null) ?: return ConcurrentHashMap()
            val type = object : TypeToken<Map<Long, MutableList<Long>>>() {}.type
            return ConcurrentHashMap(GSON.fromJson<Map<Long, MutableList<Long>>>(json, type) ?: emptyMap())
        }

        private fun prefs() = AppKitTools.context.getSharedPreferences(PREF_NAME, 0)
    }

    /** One tab's unread conversations: conversation id to its unread message ids, newest last. */
    class BadgeStore(tabType: Int) {
        val cache = UnreadCache("unread_convs_$tabType")
        val unreadConvs: MutableMap<Long, MutableList<Long>> = cache.load()
        val badgeMap: MutableMap<Long, Badge> = ConcurrentHashMap()

        fun unreadCount(convId: Long): Int = unreadConvs[convId]?.size ?: 0
    }

    val badgesOfType2 = BadgeStore(2)
    val badgesOfType3 = BadgeStore(3)

    /** Conversations waiting for an unread sync. */
    val pendingConvs: MutableSet<BizConv> = ConcurrentHashMap.newKeySet()

    /** Set when every conversation's unread state must be synced again (after a re-login). */
    val syncPending = AtomicBoolean(false)

    fun getBadgeStore(tabType: Int): BadgeStore = if (tabType == 3) badgesOfType3 else badgesOfType2

    fun getConvUnreadCount(convId: Long, bizId: Int): Int = getBadgeStore(bizId).unreadCount(convId)

    /** A message that this account received: it counts as unread until the server reads it. */
    fun onMessageArrived(convId: Long, bizId: Int, msgId: Long) {
        val store = getBadgeStore(bizId)
        val ids = store.unreadConvs.getOrPut(convId) { ArrayList() }
        if (msgId in ids) return
        ids.add(msgId)
        store.badgeMap.getOrPut(convId) { Badge() }.unreadCount = msgId
        store.cache.save(store.unreadConvs)
    }

    /** The server read each conversation up to its message id: those messages are no longer unread. */
    fun markServerRead(reads: List<Pair<BizConv, Long>>) {
        for ((conv, readMsgId) in reads) {
            val convId = conv.convId.toLongOrNull() ?: continue
            val store = getBadgeStore(conv.bizId)
            val ids = store.unreadConvs[convId] ?: continue
            ids.removeAll { it <= readMsgId }
            if (ids.isEmpty()) {
                store.unreadConvs.remove(convId)
                store.badgeMap.remove(convId)
            }
            store.cache.save(store.unreadConvs)
        }
    }

    /** A conversation was removed: its unread messages and pending sync go with it. */
    fun removeConv(convId: Long, convType: Int) {
        val store = getBadgeStore(convType)
        store.badgeMap.remove(convId)
        if (store.unreadConvs.remove(convId) != null) store.cache.save(store.unreadConvs)
        pendingConvs.remove(BizConv(convId.toString(), convType))
    }

    /** Queues the conversations for an unread sync, run in the background after [delayMs]. */
    fun scheduleSync(convs: List<BizConv>, delayMs: Long) {
        pendingConvs.addAll(convs)
        BackgroundExecutor.execute(UnreadSyncTask(this), null, delayMs, "syncUnreadData")
    }

    private companion object {
        const val PREF_NAME = "sub_account_unread"
        val GSON = Gson()
    }
}
