/*
 * Keeps the live-streaming status of chat users current by queuing user ids and fetching their
 * sessions from ChatApi in batches. resyncUsers adds ids to pendingUserIds on a background thread
 * and then syncs either at once or after a main-thread timer, which hands the work back to the
 * background executor. syncLivestreamStatus drains the queue, moves each fetched batch into
 * syncedUserIds, stores the sessions and posts a livestreamStatus event. Every change to either
 * set is made under a lock on the class object.
 */
package com.dalveren.app.manager

import android.os.Handler
import android.os.Looper
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.data.store.SessionUserMap
import com.dalveren.app.network.http.api.ChatApi
import com.dalveren.app.network.http.data.chat.GetLiveStreamingSessionRequest
import com.dalveren.app.util.EventBus
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import org.androidannotations.api.BackgroundExecutor

class LivestreamStatusResyncManager(
    private val userInfo: UserInfo,
    private val chatApi: ChatApi,
    private val chatLivestreamStatusStore: SessionUserMap,
    private val eventBus: EventBus,
) {

    @JvmField var pendingUserIds = LinkedHashSet<Long>()
    @JvmField var syncedUserIds = LinkedHashSet<Long>()
    var pendingUserId: Long? = null
    private val handler = Handler(Looper.getMainLooper())
    private val resyncRunnable = Runnable {
        BackgroundExecutor.execute({ syncLivestreamStatus() }, null, 0L, "ChatLivestreamStatusResyncManager")
    }

    fun syncLivestreamStatus() {
        // When logged out, it returns without a request and the pending ids stay queued for a
        // later pass.
        if (!userInfo.isLoggedIn) return
        try {
            // Loops in batches until the queue is empty: 120 pending ids take three requests of
            // 50, 50 and 20. A failed or unsuccessful reply ends the loop and leaves that batch
            // and the rest pending.
            do {
                val batchOfUserIds =
                    pendingUserIds.take(MAX_BATCH_SIZE_OF_USER_IDS)
                val request = GetLiveStreamingSessionRequest(batchOfUserIds)
                val response = chatApi.getLiveStreamingSession(request).execute()
                val responseBody = response.body()
                if (response.isSuccessful && responseBody != null && responseBody.isSuccess) {
                    synchronized(LivestreamStatusResyncManager::class.java) {
                        pendingUserIds.removeAll(batchOfUserIds)
                        syncedUserIds.addAll(batchOfUserIds)  // add batch to the recently synced user ids
                        chatLivestreamStatusStore.updateSessions(batchOfUserIds, responseBody.data?.sessions)
                    }
                    eventBus.events().livestreamStatus.post()
                } else {
                    return
                }
            } while (pendingUserIds.isNotEmpty())
        } catch (e: Throwable) {
            Logger2.logError(e)
        }
    }

    private companion object {

        // max number of user ids to sync in one pass
        const val MAX_BATCH_SIZE_OF_USER_IDS = 50

        // delay before syncing, restarted by each new pending action
        const val BATCH_DELAY = 1_000L
    }

    fun flushPendingUserId() {
        pendingUserId?.let {
            // Forces a resync of the stored id even if it was synced before, and runs it without
            // the batching delay.
            resyncUsers(listOf(it), true, false)
        }
        pendingUserId = null
    }

    fun resyncUsers(userIds: List<Long>, unsynced: Boolean, delay: Boolean) {
        if (userIds.isEmpty()) return
        BackgroundExecutor.execute({
            var needSync = unsynced
            synchronized(LivestreamStatusResyncManager::class.java) {
                userIds.forEach { userId ->
                    // add to pending user ids if unsynced or not recently synced
                    if (unsynced || !syncedUserIds.contains(userId)) {
                        pendingUserIds.add(userId)
                        needSync = true
                    }
                }
            }
            // When unsynced is false and every id is already synced, no request is made.
            if (needSync) {
                // remove previous
                handler.removeCallbacks(resyncRunnable)
                if (delay) {
                    // (re)start timer
                    handler.postDelayed(resyncRunnable, BATCH_DELAY)
                } else {
                    syncLivestreamStatus()
                }
            }
        }, null, 0L, "ChatLivestreamStatusResyncManager")
    }
}
