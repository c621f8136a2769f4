/*
 * Searches the messages of one chat by keyword, one page at a time, and reports either the sorted
 * matching message ids or an error on the event bus. search stores the query in fields and then
 * calls execute, so onExecute reads that state from this one instance. The caller's requestId is
 * echoed in both the result and the error so replies can be matched to requests.
 */
package com.dalveren.app.domain.interactor.chat

import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.network.http.api.ChatSearchApi
import com.dalveren.app.network.http.data.ChatSearchRequest
import com.dalveren.app.network.http.data.MessageData
import com.dalveren.app.util.EventBus
import com.dalveren.ar.R

class SearchInSpecificChatInteractor
constructor(dataEventBus: EventBus, private val searchChatApi: ChatSearchApi) :
    BaseInteractor(dataEventBus) {

    private var chatId: Long? = null
    private var requestId: Int = 0
    private var keyword: String = ""
    private var cursor: String? = null
    // Page size is fixed at 20; search does not change it.
    private var pageSize: Int = 20

    override fun onExecute() {
        try {
            val chatSearchRequest =
                ChatSearchRequest(
                    chatId?.toString(),
                    keyword,
                    pageSize,
                    cursor,
                )
            val response = searchChatApi.chatMsgSearch(chatSearchRequest).execute()
            val body = response.body()
            // success
            if (response.isSuccessful && body != null && body.isSuccess) {
                // Messages are ordered by createTime, ties by messageId, e.g.
                // (t=5,id=9),(t=5,id=3) becomes 3 then 9; a null message list gives an empty id
                // list.
                val allMsgIds =
                    body.data.getMessages()
                        ?.sortedWith(compareBy<MessageData>({ it.createTime }, { it.messageId }))
                        ?.map { it.messageId!! }
                        ?: emptyList()

                eventBus.events().searchInChatResult.apply {
                    // isFromLoadMore is true whenever a non-empty cursor was sent; a missing total
                    // or hasMore defaults to 0 or false.
                    data = SearchResult(keyword, allMsgIds, body.data.total ?: 0,
                        !cursor.isNullOrEmpty(), body.data.nextOffset, body.data.hasMore ?: false, requestId)
                    fire()
                }
            } else { // server error
                eventBus.events().searchInChatError.apply {
                    // A failed status or unsuccessful body is reported with the localized server
                    // error text.
                    data = SearchError(requestId, AppKitTools.getString(R.string.sp_server_error))
                    fire()
                }
            }
        } catch (t: Throwable) { // network failed
            // Any Throwable from the try block lands here and is reported with a null message,
            // unlike the server error branch.
            eventBus.events().searchInChatError.apply {
                data = SearchError(requestId, null)
                fire()
            }
        }
    }

    fun search(chatId: Long, keyword: String, cursor: String?, requestId: Int) {
        // Ids of 0 or below are sent as no chat id at all.
        this.chatId = if (chatId <= 0) null else chatId
        this.keyword = keyword
        this.cursor = cursor
        this.requestId = requestId
        execute()
    }

    override fun getName(): String {
        return "SearchInSpecificChatInteractor"
    }

    // hashCode holds the caller's requestId, not an object hash.
    data class SearchResult(
        val keyword: String,
        val matchedMessageIds: List<Long>,
        val totalMatched: Int,
        val isFromLoadMore: Boolean,
        val nextOffset: String?,
        val hasMore: Boolean,
        val hashCode: Int,
    )

    data class SearchError(val hashCode: Int, val serverError: String?)

}
