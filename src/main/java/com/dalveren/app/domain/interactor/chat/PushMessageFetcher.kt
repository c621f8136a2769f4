/*
 * Fetches full chat messages for stored push entries by id and saves them, then deletes those
 * entries. Each returned message is converted to bytes and parsed as a ChatMsg. The parsed
 * messages are wrapped in one ResponseChatMsg and handed to the response processor under the
 * caller's request id.
 */
package com.dalveren.app.domain.interactor.chat

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.data.store.PushMessageToFetchStore
import com.dalveren.app.database.orm.bean.DBPushMessageToFetch
import com.dalveren.app.network.NetworkProvider
import com.dalveren.app.network.http.api.ChatApi
import com.dalveren.app.network.http.data.chat.GetMessageByIdsRequest
import com.dalveren.app.network.processors.chat.ChatMsgResponseProcessor
import com.dalveren.protocol.action.ChatMsg
import com.dalveren.protocol.action.ResponseChatMsg

class PushMessageFetcher(private val chatApi: ChatApi,
                         val pushMessageIdStore: PushMessageToFetchStore) {
  fun fetchMessages(pushMessageToFetchList: List<DBPushMessageToFetch>, requestId: Int) {

    val processor: ChatMsgResponseProcessor = ChatMsgResponseProcessor()

    val ids = pushMessageToFetchList.map { it.getMessageId().toString() }
    val request = GetMessageByIdsRequest(
        requestId = requestId,
        messageType = 1,
        chatMessageIdList = ids
    )
    // execute runs the HTTP call synchronously on the caller's thread, and an I/O failure
    // propagates to the caller.
    chatApi.getMessageByIds(request).execute().let { response ->
      val body = response.body()
      // Anything other than a successful response with a success body skips both saving and
      // deletion, which leaves the entries stored.
      if (response.isSuccessful && body != null && body.isSuccess) {
        (body.data?.messages ?: emptyList()).map {
          val bytes = it.toByteArray()
          NetworkProvider.wire.parseFrom(bytes, 0, bytes.size, ChatMsg::class.java)
        }.let { msg ->
          ResponseChatMsg.Builder()
              .msg(msg)
              .errcode(0)
              .time_now(0)
              .build()
        }.let {
          processor.saveChatMessages(it, true, requestId)
        }
        // The entries are deleted only after their messages are handed to the processor; a delete
        // error is logged and not rethrown.
        val dao = pushMessageIdStore.dao
        try {
          dao.dao.delete(pushMessageToFetchList)
        } catch (e: Exception) {
          Logger2.d(e)
        }
      }
    }
  }
}
