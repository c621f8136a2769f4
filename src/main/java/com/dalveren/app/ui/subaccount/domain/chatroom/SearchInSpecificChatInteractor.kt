/*
 * Runs a keyword search over one user's chat messages for a single bizId through ChatSearchApi and
 * reports the outcome on the searchInChatResult event. search wraps its arguments into a request
 * and posts it; process makes a blocking call, turns a successful reply into Found with sorted
 * message ids and paging fields, and turns everything else into Error. onResult sends every
 * result, Found or Error, tagged with the caller's presenter id.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom

import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.domain.interactor.base.BaseInteractor2.RequestData
import com.dalveren.app.network.http.api.ChatSearchApi
import com.dalveren.app.network.http.data.ChatSearchRequest
import com.dalveren.app.network.http.data.ChatSearchResponse
import com.dalveren.app.network.http.data.MessageData
import com.dalveren.app.util.EventBus
import com.dalveren.ar.R

class SearchInSpecificChatInteractor constructor(
    eventBus: EventBus,
    private val searchChatApi: ChatSearchApi,
) : BaseInteractor2<RequestData, SearchInSpecificChatInteractor.SearchInSpecificChatResult>(eventBus) {

    override fun onResult(result: SearchInSpecificChatResult) {
        val event = eventBus.events().searchInChatResult
        event.data = result
        event.send()
    }

    override fun process(req: RequestData): SearchInSpecificChatResult {
        val data = req as SearchInSpecificChatData

        try {
            // execute blocks until the HTTP reply arrives instead of queueing the call.
            val response =
                searchChatApi.chatMsgSearch(
                    ChatSearchRequest(
                        data.userId.toString(),
                        data.keyword,
                        LIMIT,
                        data.sender,
                        listOf(data.bizId),
                    ),
                ).execute()
            val body = response.body() as ChatSearchResponse?
            return if (response.isSuccessful && body != null && body.isSuccess()) {
                // Reached only for a 2xx response with a non-null body whose own success flag is
                // set. Ids are ordered by createTime, then messageId: (time 5, id 9), (time 5, id
                // 3), (time 2, id 7) become [7, 3, 9]. A missing message list gives an empty list,
                // a missing total 0 and a missing hasMore false; hasKeyword reflects only whether
                // a non-empty sender was passed.
                SearchInSpecificChatResult.Found(
                    keyword = data.keyword,
                    matchedMessageIds = body.data.getMessages()
                        ?.sortedWith(
                            compareBy<MessageData>(
                                { it.createTime },
                                { it.messageId },
                            ),
                        )
                        ?.map { requireNotNull(it.messageId).toLong() }
                            ?.toList()
                        ?: emptyList(),
                    total = body.data.total ?: 0,
                    hasKeyword = !data.sender.isNullOrEmpty(),
                    nextOffset = body.data.nextOffset,
                    hasMore = body.data.hasMore ?: false,
                    presenterId = data.presenterId3,
                )
            } else {
                // Uses the localized server-error text, unlike the exception path below.
                SearchInSpecificChatResult.Error(
                    data.presenterId3,
                    AppKitTools.getString(R.string.sp_server_error),
                )
            }
        } catch (throwable: Throwable) {
            // Any throwable, including requireNotNull on a message without an id, ends here as
            // Error with no message text.
            return SearchInSpecificChatResult.Error(data.presenterId3)
        }
    }

    /**
     * Entry point for callers; it does nothing beyond building the request and passing it to
     * post2.
     */
    fun search(
        bizId: Int,
        userId: Long,
        keyword: String,
        sender: String?,
        presenterId: Int,
    ) {
        post2(SearchInSpecificChatData(bizId, userId, keyword, sender, presenterId))
    }

    class SearchInSpecificChatData(
        val bizId: Int,
        val userId: Long,
        val keyword: String,
        var sender: String?,
        val presenterId3: Int,
    ) : RequestData(
        TYPE,
        TYPE,
        0,
        false,
    ) {
        companion object {
            const val TYPE = "SASearchInSpecificChatInteractor"
        }
    }

    sealed class SearchInSpecificChatResult(val presenterId: Int) {
        class Found(
            val keyword: String,
            val matchedMessageIds: List<Long>,
            val total: Int,
            val hasKeyword: Boolean,
            val nextOffset: String?,
            val hasMore: Boolean,
            presenterId: Int,
        ) :
            SearchInSpecificChatResult(presenterId)

        class Error(presenterId: Int, val errorMessage: String? = null) :
            SearchInSpecificChatResult(presenterId)
    }

    companion object {
        /**
         * Fixed value passed as the third ChatSearchRequest argument on every search.
         */
        private const val LIMIT = 20
    }
}
