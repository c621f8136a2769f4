/*
 * Loads media messages around an anchor message in two stages and publishes the outcome as an
 * event. process first reads the locally linked id chain, and if either side is short it fetches
 * more ids through the id interactor. It uses one around call for an initial load and separate
 * older and newer calls when paging. It then reads the chain again and sends one blocking request
 * for messages that are not stored, waiting on a one-slot queue for the result code. onResult
 * fires the result, with its trigger source, as the media message event.
 */
package com.dalveren.app.domain.interactor.chat

import com.dalveren.app.AppBridge
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.data.store.MessageChainStore
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.domain.interactor.base.BaseInteractor2.RequestData
import com.dalveren.app.manager.RequestManager
import com.dalveren.app.network.request.chat.GetChatMsgRequest
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.util.EventBus
import java.util.concurrent.ArrayBlockingQueue

class GetMediaMessageInteractor(eventBus: EventBus,
                                private val chatMediaStore: MessageChainStore,
                                private val chatStore: ChatMessageStore,
                                private val getMediaMessageIdInteractor: GetMediaMessageIdInteractor
) : BaseInteractor2<RequestData, Any>(eventBus) {

  /**
   * The cast holds because every path of process ends in a MediaMessageResult.
   */
  override fun onResult(result: Any) {
    (result as MediaMessageResult).let {
      AppBridge.getEvents().mediaMessageResultEvent.apply {
        data = it
        fire()
      }
    }
  }

  class GetMediaMessageParams(val conversationId: Long,
                              val messageId: Long,
                              val olderCount: Int,
                              val newerCount: Int,
                              val triggerSource: TriggerSource) : BaseInteractor2.RequestData("GetMediaMessageInteractor", "GetMediaMessageUseCase", 0, false)

  override fun process(requestData: BaseInteractor2.RequestData): Any {
    // for check missing data
    val requestData = requestData as GetMediaMessageParams
    val beforeFetchMsgChain = chatMediaStore.getLinkedChain(requestData.messageId,
            requestData.newerCount,
            requestData.olderCount).toList()
    /**
     * Ids below the anchor count as older and ids above it as newer. The anchor itself is in
     * neither list, so these lists hold ids that are already linked.
     */
    val missingBefore: List<Long> = beforeFetchMsgChain.filter { it < requestData.messageId }
    val missingNewer: List<Long> = beforeFetchMsgChain.filter { it > requestData.messageId }

    // pre load msg id -> get msg
    val mediaMessageIdResult = when {
      // On an initial load with either side short, one around call asks for max(olderCount,
      // newerCount) ids; for example, olderCount 10 and newerCount 5 request 10.
      requestData.triggerSource.source == "FETCH_INIT" &&
              (missingBefore.size < requestData.olderCount ||
                      missingNewer.size < requestData.newerCount) -> {
        val aroundResult = getMediaMessageIdInteractor.fetchMessageIds(
                requestData.conversationId,
                requestData.messageId,
                maxOf(requestData.olderCount, requestData.newerCount), GetMediaMessageIdInteractor.MessageDirection.NEWER_AND_OLDER
        )
        when (aroundResult) {
          is GetMediaMessageIdInteractor.GetMediaMessageIdResult.GetMediaMessageIdSuccess -> {
            InternalResult.HasMore(aroundResult.hasMoreOlder, aroundResult.hasMoreNewer)
          }
          else -> InternalResult.Empty.EMPTY
        }
      }
      else -> run { // handle paging
        // Only the short sides are queried; a side that is already full keeps null, which later
        // defaults to true.
        var hasMoreOlder: Boolean? = null
        var hasMoreNewer: Boolean? = null

        if (missingBefore.size < requestData.olderCount) {

          // Older paging starts from the first id in the older list, or from the anchor when none
          // is linked. It asks only for the shortfall: olderCount 20 with 12 linked requests 8.
          val startLinkMessageId: Long = missingBefore.firstOrNull()
                  ?: requestData.messageId

          val numberMessageNeedToLoad = requestData.olderCount - missingBefore.size

          val olderMsgIds = getMediaMessageIdInteractor.fetchMessageIds(
                  requestData.conversationId,
                  startLinkMessageId,
                  numberMessageNeedToLoad,
                  GetMediaMessageIdInteractor.MessageDirection.OLDER)
          if (olderMsgIds is GetMediaMessageIdInteractor.GetMediaMessageIdResult.GetMediaMessageIdSuccess) {
            hasMoreOlder = olderMsgIds.hasMoreOlder
          } else {
            // A failed older fetch ends paging at once, and the newer fetch is skipped.
            return@run InternalResult.Empty.EMPTY
          }
        }

        if (missingNewer.size < requestData.newerCount) {
          // Newer paging starts from the last id in the newer list and requests newerCount minus
          // the ids already linked.
          val startLinkMessageId = missingNewer.lastOrNull()
                  ?: requestData.messageId

          val numberMessageNeedToLoad = requestData.newerCount - missingNewer.size

          val newerMsgIds = getMediaMessageIdInteractor.fetchMessageIds(
                  requestData.conversationId,
                  startLinkMessageId,
                  numberMessageNeedToLoad,
                  GetMediaMessageIdInteractor.MessageDirection.NEWER)
          if (newerMsgIds is GetMediaMessageIdInteractor.GetMediaMessageIdResult.GetMediaMessageIdSuccess) {
            hasMoreNewer = newerMsgIds.hasMoreNewer
          } else {
            return@run InternalResult.Empty.EMPTY
          }
        }
        InternalResult.HasMore(hasMoreOlder, hasMoreNewer)
      }
    }.let { mediaMsgIdRst ->

      if (mediaMsgIdRst is InternalResult.HasMore) {
        // pre load msg
        val msgChainAfterFetchMsgId = chatMediaStore.getLinkedChain(requestData.messageId,
                requestData.newerCount,
                requestData.olderCount).toList()
        // Reading the chain again means the ids just linked are checked too; any chain id with no
        // stored message is added here.
        val missingMsgIds = mutableListOf<Long>()
        msgChainAfterFetchMsgId.forEach { linkMsgId ->
          if (!chatStore.hasMessage(linkMsgId)) {
            missingMsgIds.add(linkMsgId)
          }
        }
        // When nothing is missing, no request is sent and the result is Loaded.
        if (missingMsgIds.isEmpty() || run {
                  // request the missing messages and block until the response code arrives
                  val request = GetChatMsgRequest()
                  val requestId = request.id.valueString
                  val queue = ArrayBlockingQueue<Int>(1)
                  val requestManager = RequestManager.getInstance()
                  val callback = QueueRequestCallback(queue)
                  // The callback is registered under the request id before send, so an early
                  // response still finds it.
                  requestManager.callbacks.put(requestId, callback)
                  request.msgIds = missingMsgIds
                  request.isMediaRequest = true
                  request.prepare()
                  request.send()
                  val resultCode = try {
                    // take blocks the interactor thread until the callback offers a code. An
                    // interrupt maps to -998, which is not -999, so the result becomes
                    // NetworkError.
                    queue.take()
                  } catch (e: InterruptedException) {
                    -998
                  }
                  resultCode == -999
                }
        ) {
          // A side that was not queried, or whose flag was null, defaults to true.
          val hasOlderMsg = mediaMsgIdRst.hasMoreOlder ?: true
          val hasNewerMsg = mediaMsgIdRst.hasMoreNewer ?: true
          MediaMessageResult.Loaded(requestData.triggerSource, hasOlderMsg, hasNewerMsg)
        } else {
          // isOffline is the negation of the connectivity check made when the failure is reported.
          MediaMessageResult.NetworkError(requestData.triggerSource, !AppUtils.isNetworkConnected(ShopeeApplication.get()))
        }
      } else {
        MediaMessageResult.NetworkError(requestData.triggerSource, !AppUtils.isNetworkConnected(ShopeeApplication.get()))
      }
    }

    return mediaMessageIdResult
  }

  sealed class MediaMessageResult(val triggerSource: TriggerSource) {
    class Loaded(triggerSource: TriggerSource, val hasOlder: Boolean, val hasNewer: Boolean) : MediaMessageResult(triggerSource)
    class NetworkError(triggerSource: TriggerSource, val isOffline: Boolean) : MediaMessageResult(triggerSource)
  }

  data class TriggerSource(val requestId: Int, val source: String)

  /**
   * Result of the id stage; Empty means an id fetch failed, which leads straight to NetworkError
   * without requesting any messages.
   */
  sealed class InternalResult {
    class HasMore(val hasMoreOlder: Boolean?, val hasMoreNewer: Boolean?) : InternalResult()
    class Empty : InternalResult() {
      companion object {
        @JvmStatic
        val EMPTY = Empty()
      }
    }
  }
}
