package com.dalveren.app.manager

import android.os.Handler
import android.os.Looper
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.ixtefen.android.appkit.logging.Logger2
import com.google.gson.JsonObject
import com.dalveren.app.data.store.ChatBadgeStore
import com.dalveren.app.data.store.PChatStore
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor
import com.dalveren.app.network.http.api.ChatApi
import com.dalveren.app.network.http.data.chat.Conversation
import com.dalveren.app.network.http.data.chat.GetUnreadConvsByIdsRequest
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.react.modules.app.notification.NotiRegisterModule
import com.dalveren.app.util.EventBus
import com.dalveren.launch.network.LaunchNetworkRequestType
import com.dalveren.launch.network.NetworkRequestManager
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import org.androidannotations.api.BackgroundExecutor

/**
 * Batches unread-count refreshes; both id sets are guarded by the class-level lock, which is
 * shared across instances.
 */
class ChatBadgeResyncManager(
    private val userInfo: UserInfo,
    private val chatApi: ChatApi,
    private val chatBadgeStore: ChatBadgeStore,
    private val pChatStore: PChatStore,
    eventBus: EventBus,
    private val chatBadgeUpdateInteractor: ChatBadgeUpdateInteractor,
) {

    /**
     * Visible across threads; reset after the loop even when a request throws.
     */
    @Volatile
    var isSyncing = false

    /**
     * Insertion order makes take() pick the oldest pending ids first.
     */
    @JvmField var pendingConvIds = LinkedHashSet<Long>()    // waiting sync convIds, first in first out
    /**
     * Ids are only ever added here; membership lets scheduleResync skip repeat requests unless
     * forced.
     */
    private var syncedConvIds = LinkedHashSet<Long>()     // recently synced convIds
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The timer fires on the main looper; the network work is moved to a background thread.
     */
    private val resyncRunnable = Runnable {
        BackgroundExecutor.execute({ syncUnreadCounts() }, null, 0L, "ChatBadgeResyncManager")
    }

    private companion object {

        // max number of conversations to sync in one pass
        const val MAX_BATCH_SIZE_OF_CONVERSATION_IDS = 50

        // delay before syncing, restarted by each new pending action
        const val BATCH_DELAY = 1_000L
    }

    fun syncUnreadCounts() {
        // Returns before touching isSyncing or the launch-request marker.
        if (!userInfo.isLoggedIn) return
        isSyncing = true
        try {
            // Runs at least once, so an empty pending set still sends one request with no ids.
            do {
                // split conv ids into batches
                val batchOfConvIds =
                    pendingConvIds.take(MAX_BATCH_SIZE_OF_CONVERSATION_IDS)

                // request sync unread count of batch conv ids
                val request = GetUnreadConvsByIdsRequest(batchOfConvIds.map { it.toString() })
                val response = chatApi.getUnreadConvsByIds(request).execute()
                val responseBody = response.body()
                // A failed or incomplete response ends the loop, leaving the remaining ids pending
                // for a later pass.
                if (!response.isSuccessful || responseBody == null || !responseBody.isSuccess) {
                    break // stop batching
                }
                val data = responseBody.data ?: break
                val totalUnreadCount = data.totalUnreadCount ?: break
                val conversations = data.conversations ?: emptyList()

                // save result of sync into store
                synchronized(ChatBadgeResyncManager::class.java) {
                    // Only the ids actually sent are removed; ids added meanwhile stay for the
                    // next iteration.
                    pendingConvIds.removeAll(batchOfConvIds)
                    syncedConvIds.addAll(batchOfConvIds)  // add batch to the recently synced convs
                    chatBadgeStore.onSynced(totalUnreadCount, conversations)
                }

                // trigger badge update and notify RN to update code33
                chatBadgeUpdateInteractor.refresh()
                // Called outside the lock, whereas onConversationsSynced emits from inside it.
                emitUnreadCountEvent()
            } while (pendingConvIds.isNotEmpty())
        } catch (e: Throwable) {
            Logger2.logError(e)
        }

        // Reached on success, on break and after caught errors alike.
        isSyncing = false
        val requestManager = NetworkRequestManager.getInstance() as NetworkRequestManager
        requestManager.executor.execute(NetworkRequestManager.RequestEndTask(requestManager, LaunchNetworkRequestType.SHPLaunchNetworkRequestUnreadCount))
    }

    /**
     * Emit event for noti code 33 to react-native
     */
    fun emitUnreadCountEvent() {
        val event = "didReceiveServerEvent"    // event to RN
        val reactApplication = ReactApplication.get()
        // Skips silently when React is not ready; nothing is queued for later.
        if (reactApplication != null && reactApplication.isReady) {
            val reactInstanceManager = reactApplication.component.getReactInstanceManager()
            val reactContext = reactInstanceManager?.currentReactContext
            reactContext?.let { context ->
                context.getNativeModule(NotiRegisterModule::class.java)?.registeredNotiCodes
                    ?.run {
                        // Sent only when the JS side registered noti code 33.
                        if (this.contains(33)) {
                            val data = JsonObject().apply {
                                addProperty("noticode", 33)
                            }
                            // The data field is itself a JSON string, so JS has to parse it twice.
                            val jo = JsonObject().apply {
                                addProperty("data", data.toString())
                                addProperty("type", 33)
                            }
                            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit(
                                event,
                                jo.toString()
                            )
                        }
                    }
            }
        }
    }

    /**
     * Records conversations synced elsewhere and updates the badge store
     */
    fun onConversationsSynced(
        totalUnreadCount: Int,
        conversations: List<Conversation>,
    ) {
        // Same class-level lock as the sync loop, so pending and synced updates don't interleave.
        synchronized(ChatBadgeResyncManager::class.java) {
            conversations.forEach {
                // Conversations without a numeric id still reach the store but leave the id sets
                // unchanged.
                it.conversationId?.toLongOrNull()?.let { longId ->
                    pendingConvIds.remove(longId)  // no longer waiting for sync
                    syncedConvIds.add(longId)  // add to recently synced ids
                }
            }
            chatBadgeStore.onSynced(totalUnreadCount, conversations)
            emitUnreadCountEvent()
        }
    }

    /**
     * Resync unread count of a specific conversation
     */
    fun resyncConversation(conversationId: Long, unsynced: Boolean, delay: Boolean) {
        resyncConvIds(listOf(conversationId), unsynced, delay)
    }

    /**
     * Resync multiple conversations
     */
    fun resyncConvIds(conversationIds: List<Long>, unsynced: Boolean, delay: Boolean) {
        // Moves off the caller's thread because a non-delayed resync runs network calls inline.
        BackgroundExecutor.execute({
            scheduleResync(conversationIds, unsynced, delay)
        }, null, 0L, "ChatBadgeResyncManager")
    }

    /**
     * Forgets the pending and recently synced ids and drops a scheduled pass, so the next resync
     * of any conversation is sent again (ContactBadgeImpl, when the badge state is reset).
     */
    fun clear() {
        handler.removeCallbacks(resyncRunnable)
        synchronized(ChatBadgeResyncManager::class.java) {
            pendingConvIds.clear()
            syncedConvIds.clear()
        }
    }

    /**
     * Resync the conversation of a chat looked up in the local store
     */
    fun resyncChat(userId: Long, force: Boolean, delay: Boolean) {
        BackgroundExecutor.execute({
            // Unknown users are dropped without marking the launch request ended.
            val chat = pChatStore.getChatForUser(userId)
            chat?.let {
                scheduleResync(listOf(chat.userId), force, delay)
            }
        }, null, 0L, "ChatBadgeResyncManager")
    }

    /**
     * With unsynced true every id is queued; otherwise ids already in syncedConvIds are skipped.
     */
    private fun scheduleResync(conversationIds: List<Long>, unsynced: Boolean, delay: Boolean) {
        // An empty id list with unsynced true still triggers a sync.
        var needUnreadCountSync = unsynced
        synchronized(ChatBadgeResyncManager::class.java) {
            conversationIds.forEach { conversationId ->
                // add to pending conv ids if unsynced or not recently synced
                if (unsynced || !syncedConvIds.contains(conversationId)) {
                    pendingConvIds.add(conversationId)
                    needUnreadCountSync = true
                }
            }
        }
        // If nothing new was queued, the launch request is marked ended right away.
        if (needUnreadCountSync) {
            // remove previous
            handler.removeCallbacks(resyncRunnable)
            // Each delayed call pushes the sync back by BATCH_DELAY, so a burst collapses into one
            // pass 1 s after the last call.
            if (delay) {
                // (re)start timer
                handler.postDelayed(resyncRunnable, BATCH_DELAY)
            } else {
                // Runs on this background thread; any pending delayed run has already been
                // cancelled.
                syncUnreadCounts()
            }
        } else {
            val requestManager = NetworkRequestManager.getInstance() as NetworkRequestManager
            requestManager.executor.execute(NetworkRequestManager.RequestEndTask(requestManager, LaunchNetworkRequestType.SHPLaunchNetworkRequestUnreadCount))
        }
    }
}
