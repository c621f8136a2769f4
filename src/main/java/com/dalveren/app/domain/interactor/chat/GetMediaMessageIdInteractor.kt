/*
 * Asks the chat server for the ids of media messages near an anchor message and links them as a
 * chain in the message chain store. fetchMessageIds wraps its arguments in a params object and
 * runs them synchronously through the base interactor, which reaches process. process uses the
 * direction to choose either the around endpoint or the one-directional endpoint. makeCall wraps
 * each call, so any exception becomes the shared failure value. On success, the result says
 * whether more ids exist on each side, and null means that side was not queried.
 */
package com.dalveren.app.domain.interactor.chat

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.data.store.MessageChainStore
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.domain.interactor.base.BaseInteractor2.RequestData
import com.dalveren.app.domain.interactor.chat.GetMediaMessageIdInteractor.GetMediaMessageIdResult.GetMediaMessageIdFailure
import com.dalveren.app.domain.interactor.chat.GetMediaMessageIdInteractor.GetMediaMessageIdResult.GetMediaMessageIdSuccess
import com.dalveren.app.network.http.api.ChatApi
import com.dalveren.app.network.http.data.chat.GetMediaMessageIdAroundRequest
import com.dalveren.app.network.http.data.chat.GetMediaMessageIdRequest
import com.dalveren.app.util.EventBus

class GetMediaMessageIdInteractor(eventBus: EventBus, private val chatApi: ChatApi, private val chatMediaStore: MessageChainStore) : BaseInteractor2<RequestData, Any>(eventBus) {

  override fun onResult(result: Any) {
    result as GetMediaMessageIdResult
  }

  class GetMediaMessageIdParams(val conversationId: Long, val messageId: Long, val count: Int, val type: MessageDirection) : BaseInteractor2.RequestData("GetMediaMessageIdInteractor", "GetMediaMessageIdInteractor", 0, false)

  enum class MessageDirection {
    NEWER_AND_OLDER, // around
    NEWER,
    OLDER,
  }

  override fun process(requestData: BaseInteractor2.RequestData): Any {
    // Converts the server's ids to a mutable set of longs, or an empty set when the data block or
    // list is null. A non-numeric id throws NumberFormatException, which makeCall turns into a
    // failure.
    fun ids(data: Any?, messageIds: List<String>?) =
            if (data != null && messageIds != null) messageIds.map { it.toLong() }.toMutableSet() else mutableSetOf<Long>()


    return when ((requestData as GetMediaMessageIdParams).type) {
      MessageDirection.NEWER_AND_OLDER -> makeCall {
        val responder = chatApi.getMediaMessageIdAround(GetMediaMessageIdAroundRequest(
                conversationId = requestData.conversationId.toString(),
                messageId = requestData.messageId.toString(),
                size = requestData.count)).execute()
        val body = responder.body()
        if (responder.isSuccessful
                && body != null
                && body.isSuccess()
        ) {
          body.data.let {
            it?.messageIds ?: emptyList()
          }
                  .run { ids(body.data, this) }
                  .run {
                    // A missing data block counts as more ids on both sides, so the caller keeps
                    // paging.
                    val hasMoreOlder = body.data?.hasMoreOlderMsg ?: true
                    val hasMoreNewer = body.data?.hasMoreNewerMsg ?: true
                    // The anchor id is added so it is linked even when the server returns no ids;
                    // because the collection is a set, duplicates collapse.
                    requestData.messageId.let { add(it) }
                    chatMediaStore.linkMessageIds(this.toSet())
                    GetMediaMessageIdSuccess(hasMoreOlder, hasMoreNewer)
                  }
        } else {
          GetMediaMessageIdFailure.EMPTY
        }
      }
      MessageDirection.NEWER, MessageDirection.OLDER -> {
        val isNewer = requestData.type == MessageDirection.NEWER
        makeCall {
          val responder = chatApi.getMediaMessageId(GetMediaMessageIdRequest(
                  conversationId = requestData.conversationId.toString(),
                  messageId = requestData.messageId.toString(),
                  size = requestData.count,
                  isNewer = isNewer)).execute()
          val body = responder.body()
          if (responder.isSuccessful
                  && body != null
                  && body.isSuccess()
          ) {
            body.data.let {
              it?.messageIds ?: emptyList()
            }
                    .run { ids(body.data, this) }
                    .run {
                      // Here a missing data block means no more ids, unlike the around branch,
                      // which defaults to true.
                      val hasMore = body.data.let { if (it != null) it.hasMore else false }
                      requestData.messageId.let { add(it) }
                      chatMediaStore.linkMessageIds(this.toSet())
                      // Only the queried side is filled; for example, an OLDER call with hasMore
                      // false yields (false, null).
                      if (isNewer) {
                        GetMediaMessageIdSuccess(null, hasMore)
                      } else {
                        GetMediaMessageIdSuccess(hasMore, null)
                      }
                    }
          } else {
            GetMediaMessageIdFailure.EMPTY
          }
        }
      }
    }
  }


  /**
   * Catches Throwable rather than only Exception, so any failure inside the block returns
   * GetMediaMessageIdFailure.EMPTY instead of escaping.
   */
  private fun makeCall(block: () -> GetMediaMessageIdResult): GetMediaMessageIdResult {
    return try {
      block.invoke()
    } catch (e: Throwable) {
      Logger2.d(e)
      GetMediaMessageIdFailure.EMPTY
    }
  }

  sealed class GetMediaMessageIdResult {
    class GetMediaMessageIdFailure : GetMediaMessageIdResult() {
      companion object {
        @JvmStatic
        val EMPTY = GetMediaMessageIdFailure()
      }
    }

    class GetMediaMessageIdSuccess(val hasMoreOlder: Boolean?, val hasMoreNewer: Boolean?) : GetMediaMessageIdResult()
  }

  /**
   * Blocks until process returns; the cast holds because every branch of process returns a
   * GetMediaMessageIdResult.
   */
  fun fetchMessageIds(conversationId: Long, messageId: Long, count: Int, type: MessageDirection) =
          executeSync(GetMediaMessageIdParams(conversationId = conversationId, messageId = messageId, count = count, type = type)) as GetMediaMessageIdResult

}
