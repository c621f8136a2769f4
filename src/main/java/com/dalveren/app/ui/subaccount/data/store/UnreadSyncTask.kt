package com.dalveren.app.ui.subaccount.data.store

import com.dalveren.app.ui.subaccount.data.network.model.BizConv
import com.dalveren.app.ui.subaccount.data.network.model.CommonConversationData
import com.dalveren.app.ui.subaccount.data.network.model.GetConvInfosRequest

/**
 * Syncs the unread state of the store's pending conversations (all unread ones when a full sync
 * is pending) with the server: conversations the server no longer returns, or that the agent has
 * no access to any more, lose their unread messages.
 */
class UnreadSyncTask(private val store: UnreadConvStore) : Runnable {
    override fun run() {
        val convs = HashSet<BizConv>(store.pendingConvs)
        if (store.syncPending.getAndSet(false)) {
            for (tabType in listOf(3, 2)) {
                store.getBadgeStore(tabType).unreadConvs.keys.forEach { convs.add(BizConv(it.toString(), tabType)) }
            }
        }
        if (convs.isEmpty()) return
        store.pendingConvs.removeAll(convs)
        val request = GetConvInfosRequest(convs.map { CommonConversationData(it.convId, it.bizId) })
        val infos = try {
            store.api.getConvInfos(request).execute().body()?.data?.convInfos
        } catch (e: Exception) {
            null
        }
        if (infos == null) {
            // Not synced: try again with the next sync.
            store.pendingConvs.addAll(convs)
            return
        }
        val kept = infos.filter { it.subaccountBuyerConvInfo?.callerHasAccess != false }
            .mapNotNull { it.commonConversationData }
            .map { BizConv(it.conversationId ?: "", it.bizId ?: 0) }
            .toSet()
        for (conv in convs) {
            if (conv !in kept) store.removeConv(conv.convId.toLongOrNull() ?: continue, conv.bizId)
        }
    }
}
