/*
 * Syncs changed conversations into the local chat list, page by page. syncConversations asks the
 * server for conversations changed since a given time and collects their ids. It sends a
 * GetPchatListRequest for those ids and blocks on a one-slot queue that QueueCallback fills when
 * the request succeeds or fails. Only on success does it store the next sync time, deliver Unit to
 * the callback and recurse for the next page, which makes the page chain run on one thread.
 * onResult posts SYNC_CHAT_LIST_UPDATE_SUCCESS on the network bus.
 */
package com.dalveren.app.domain.interactor.chat

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventDispatcher
import com.dalveren.app.data.store.TimestampStore
import com.dalveren.app.domain.interactor.base.BaseCallbackInteractor
import com.dalveren.app.manager.RequestManager
import com.dalveren.app.network.http.api.ChatApi
import com.dalveren.app.network.http.data.chat.GetUpdatedConversationRequest
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.network.request.chatP2P.GetPchatListRequest
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.jobs.Job2
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import java.io.IOException
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.BlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Pulls conversations updated since the stored sync time, one page at a time. The calling thread
 * waits up to 3 seconds for each page's chat list request to report back.
 */
class SyncChatListUpdateInteractor(
    eventBus: EventBus,
    private val timestampStore: TimestampStore,
    private val chatApi: ChatApi,
    private val userInfo: UserInfo
) : BaseCallbackInteractor<SyncChatListUpdateInteractor.SyncData, Unit>(eventBus) {
    override fun onResult(result: Unit) {
        EventDispatcher.post("SYNC_CHAT_LIST_UPDATE_SUCCESS", BusEvent(), EventDispatcher.BusType.NETWORK_BUS)
    }

    @Throws(IOException::class)
    public override fun process(data: SyncData, emitter: BaseCallbackInteractor.ResultCallback<Unit>) {
        // The first page starts from the stored lastSyncTime, turned into a string.
        syncConversations(timestampStore.lastSyncTime.get().toString(), emitter)
    }

    @Throws(IOException::class)
    fun syncConversations(lastUpdateTime: String, callback: BaseCallbackInteractor.ResultCallback<Unit>) {
        val response = chatApi.getUpdatedConversations(GetUpdatedConversationRequest(lastUpdateTime, 20, 0)).execute()
        // A null body ends the sync silently, with no delivery and no change to stored times.
        response.body()?.run {
            when {
                response.isSuccessful && this.isSuccess() -> {
                    // Ids that do not parse as Long are dropped, e.g. "123" is kept and "abc" is
                    // skipped.
                    val chatIds = data?.conversations?.mapNotNull { it.conversationId?.toLongOrNull() } ?: emptyList()

                    // With no usable ids the sync stops without advancing lastSyncTime or
                    // delivering a result.
                    if (chatIds.isEmpty()) {
                        return
                    }
                    // wait for the pchat list request to report back through its callback
                    val blockingQueue: BlockingQueue<Boolean> = ArrayBlockingQueue(1)
                    val req = GetPchatListRequest()
                    val reqId = req.id.valueString
                    // The callback is registered under the request id before the request is sent,
                    // so a fast response still finds it.
                    RequestManager.getInstance().pendingJobs.put(reqId, QueueCallback(blockingQueue))
                    req.pchatIds = chatIds
                    req.userId = userInfo.userId
                    req.reset = false
                    RequestManager.getInstance().addRequest(req)
                    req.send()
                    val result = runCatching {
                        // Waits at most 3 seconds for the callback. A timeout or an interrupt is
                        // read as false.
                        blockingQueue.poll(3000L, TimeUnit.MILLISECONDS) ?: false
                    }.getOrDefault(false)
                    // A false or timed-out result ends the sync without storing a new time, so the
                    // next run restarts from the old lastSyncTime.
                    if (result) {
                        data?.nextLastUpdateTime?.toLongOrNull()?.let {
                            timestampStore.lastSyncTime.set(it)
                        }
                        callback.deliver(Unit)
                        // Each further page adds a nested call, so the stack grows with the number
                        // of pages.
                        if (data?.hasMore == true && data?.nextLastUpdateTime != null) {
                            syncConversations(data!!.nextLastUpdateTime!!, callback)
                        }
                    }
                }
                else -> {
                    // Only error code 27100007 is handled: both the first-load start time and
                    // lastSyncTime are set to the server's timeNow when it parses. Other errors
                    // change nothing.
                    if (errorCode == 27100007) {
                        data?.timeNow?.toLongOrNull()?.let {
                            timestampStore.updateTimeStartOfFirstLoad.set(it)
                            timestampStore.lastSyncTime.set(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Carries no fields of its own, because the sync start point comes from the TimestampStore.
     */
    class SyncData : BaseCallbackInteractor.RequestData("SyncChatListUpdateInteractor", "SyncChatListUpdateInteractor", 0, false)

    /**
     * The queue has capacity 1, and add throws IllegalStateException if a value is already waiting
     * in it.
     */
    class QueueCallback(private val queue: BlockingQueue<Boolean>) : Job2 {
        override fun onSuccess() {
            queue.add(true)
        }

        override fun onFailure(error: ResponseCommonData) {
            queue.add(false)
        }
    }
}
