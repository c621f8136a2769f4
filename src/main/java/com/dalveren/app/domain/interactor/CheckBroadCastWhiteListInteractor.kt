/*
 * Reports whether the user in userId is on the broadcast whitelist by posting
 * broadcastWhiteListChecked on the event bus. onExecute loads that user's chat record and reuses
 * its stored flag while the stored update time is less than a day old. Otherwise it calls the
 * whitelist API synchronously, and it saves the new flag and timestamp only when the response
 * succeeds. Each path, including the exception path, ends in one post of the event.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.dalveren.app.data.store.ChatP2PStore
import com.dalveren.app.database.orm.bean.chatP2P.DBChat
import com.dalveren.app.network.http.api.BroadcastApi
import com.dalveren.app.network.http.data.broadcast.BroadcastWhitelistRequest
import com.dalveren.app.network.http.data.broadcast.BroadcastWhitelistResponse
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.TimeUtil
import retrofit2.Response

class CheckBroadCastWhiteListInteractor(
    dataEventBus: EventBus,
    private val broadcastApi: BroadcastApi,
    private val pChatStore: ChatP2PStore,
    private val timeUtil: TimeUtil
) : BaseInteractor(dataEventBus) {

    private val eventBus: EventBus
    /**
     * Must be set before onExecute, because it keys both the chat lookup and the whitelist
     * request.
     */
    var userId: Long = -1

    override fun getName(): String = "CheckBroadCastWhiteListInteractor"

    init {
        eventBus = dataEventBus
    }

    override fun onExecute() {
        try {
            // Throws when the user has no chat. The exception is logged, and the event is
            // still posted.
            val dbChat = pChatStore.findChatById(userId)!!
            val lastUpdatedWhiteListTime: Int = dbChat.getWhiteListUpdateTime()
            // dont call whitelist api again within 24 hrs
            if (TimeHelper.currentTimeInSeconds() - lastUpdatedWhiteListTime < 86400) {
                sendWhiteListEvent(dbChat)
                return
            }

            val request = BroadcastWhitelistRequest(userId)
            val response: Response<BroadcastWhitelistResponse?>? = broadcastApi.getWhitelist(request).execute()
            val body = response!!.body()
            // On an HTTP error or an unsuccessful body the chat is left untouched, so its old
            // timestamp makes the next run retry, and the event below carries the previously
            // stored flag.
            if (response.isSuccessful && body != null && body!!.isSuccess()) {
                val isInWhiteList = body.data.isWhiteList
                dbChat.setWhiteListUpdateTime(TimeHelper.currentTimeInSeconds())
                dbChat.setWhiteList(isInWhiteList)
                pChatStore.saveChat(dbChat)
            }
            sendWhiteListEvent(dbChat)
        } catch (e: Exception) {
            Logger2.error(e)
            val whiteListEvent = eventBus.events().broadcastWhiteListChecked
            // runCatching keeps a second failing lookup from escaping the catch block. A missing
            // chat or a lookup error posts false.
            whiteListEvent.value = runCatching { pChatStore.findChatById(userId)?.isWhiteList() }.getOrNull() ?: false
            whiteListEvent.post()
        }
    }

    /**
     * Reads the flag from the chat object it is given, so it must be called after any update to
     * dbChat has been applied.
     */
    private fun sendWhiteListEvent(dbChat: DBChat) {
        val isWhiteListUser: Boolean = dbChat.isWhiteList()
        val whiteListEvent = eventBus.events().broadcastWhiteListChecked
        whiteListEvent.value = isWhiteListUser
        whiteListEvent.post()
    }

}
