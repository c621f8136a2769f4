/*
 * Handles responses carrying a list of chat message ids for a conversation. processMessage parses
 * the Wire response. A nonzero errcode, or onError, goes to finishRequest, which fails the pending
 * job, answers the RequestManager callback with Result.Failure and publishes finishedPayload. On
 * success it takes the matching GetChatMsgIdRequest and branches on its bizId. Each branch
 * collects the ids not yet stored locally and delivers the full id list first. It then starts a
 * GetChatMsgRequest for the missing ids, and that request's id travels with the delivery. Every
 * delivery removes the job from RequestManager.pendingJobs before completing it and answering its
 * callback.
 */
package com.dalveren.app.network.processors.chat

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.bizchat.BizChatMessageStore
import com.dalveren.app.database.DatabaseManager
import com.dalveren.app.database.orm.dao.ChatMessageDao
import com.dalveren.app.manager.RequestManager
import com.dalveren.app.network.NetworkProvider
import com.dalveren.app.network.processors.ProcessorBase
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.network.request.chat.GetChatMsgIdRequest
import com.dalveren.app.network.request.chat.GetChatMsgRequest
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.ui.chat2.loading.ChatMessageIdListResponseData
import com.dalveren.app.ui.subaccount.SAChatMessageIdListResponseData
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.jobs.Job2
import com.dalveren.protocol.action.ResponseChatMsgid
import java.io.IOException
import java.sql.SQLException

class ChatMsgIdProcessor : ProcessorBase() {

  /**
   * Delivery helper for biz ids 1 and 4; deliverLoadingState does the same steps as deliverLoaded
   * except that it publishes loadingPayload instead of loadedPayload.
   */
  class ChatMessageLoader(
    val eventBus: EventBus,
    val bizChatMessageStore: BizChatMessageStore
  ) {
    fun deliverLoadingState(
      id: String,
      enabled: Boolean,
      result: ChatMessageIdListResponseData,
      requestId: String?
    ) {
      val job = RequestManager.getInstance().pendingJobs.remove(id)

      if (job is ChatMsgIdJob) {
        // The result is assigned before onSuccess, since LoadResult is how the job receives the
        // ids and the follow-up request id.
        job.result = ChatMsgIdJob.LoadResult(result.messageIds, requestId)
        job.onSuccess()
      }
      // The callback is answered whether or not a ChatMsgIdJob was pending under this id.
      RequestManager.getInstance().answerCallback(id, Result.Success(result.messageIds, requestId))

      // enabled only gates the UI event; the job and the callback are answered either way.
      if (enabled) {
        val payload = eventBus.events().loadingPayload
        payload.data = result
        payload.publish()
      }
    }
  }

  /**
   * The event bus is read from the app session once, when the processor is constructed.
   */
  val eventBus = ShopeeApplication.get().appSession.eventBus

  /**
   * Pending work for a message id request, stored in RequestManager.pendingJobs and completed
   * through onSuccess with result set or through onFailure.
   */
  abstract class ChatMsgIdJob : Job2 {
    var result: LoadResult? = null

    class LoadResult(val msgIds: List<Long>, val requestId: String?)
  }

  /** What a caller waiting in RequestManager.callbacks gets for its message id request. */
  sealed class Result {
    class Success(val msgIds: List<Long>, val requestId: String?) : Result()
    class Failure(val data: ResponseCommonData) : Result()
  }

  // reports a local failure (code -100) for the request
  override fun onError(requestId: String) {
    // Local failures use code -100 with no further data, and they go through the same path as
    // server error codes.
    val data = ResponseCommonData(-100, null, null)
    finishRequest(requestId, data)
  }

  @Throws(IOException::class)
  override fun processMessage(bytes: ByteArray, length: Int) {
    val msg = NetworkProvider.wire.parseFrom(
        bytes, 0, length,
        ResponseChatMsgid::class.java
    )
    // Any nonzero server error code fails the request without touching the message id list.
    if (msg.errcode != 0) {
      val data: ResponseCommonData = ResponseCommonData(msg.errcode, null, null)
      finishRequest(msg.requestid, data)
      return
    }

    // The nullable cast yields null when no request is registered under this request id.
    val pendingRequest =
        removeRequest(msg.requestid) as GetChatMsgIdRequest?

    if (pendingRequest == null || pendingRequest.bizId == 0 || pendingRequest.conversationId == 0L) {
      // With no usable request, every field falls back to a default: empty request id, enabled
      // true, cursor 0, not chronological, not around.
      val requestId = pendingRequest?.id?.valueString ?: ""
      val enabled = pendingRequest?.enabled ?: true
      val cursor = pendingRequest?.cursor ?: 0L
      val chronological = pendingRequest?.chronological ?: false
      val around = pendingRequest?.around ?: false

      val messageDao = DatabaseManager.getInstance().daoMap["CHAT_MESSAGE_DAO"] as ChatMessageDao?
      var notExistMsgIds: MutableList<Long> = ArrayList()

      // An empty id list is delivered at once with no follow-up request id.
      if (AppUtils.isListEmpty(msg.msgid)) {
        val result = ChatMessageIdListResponseData(requestId, cursor, chronological, around, emptyList())
        deliverLoaded(requestId, enabled, result, null)
        return
      } else {
        for (msgId in msg.msgid) {
          val exists = try {
            // An id counts as stored when a chat_message_id query returns any row; an SQLException
            // is logged and the id counts as missing, so it gets fetched again.
            !messageDao!!.dao.queryForEq("chat_message_id", msgId).isEmpty()
          } catch (e: SQLException) {
            Logger2.d(e)
            false
          }
          if (!exists) {
            notExistMsgIds.add(msgId)
          }
        }
      }

      // For example, response ids [10, 11, 12] with only 11 absent give notExistMsgIds [11]; the
      // result still lists all three, and the new request's id goes out with the delivery.
      val getMsgRequest = if (notExistMsgIds.isNotEmpty()) GetChatMsgRequest() else null
      val result = ChatMessageIdListResponseData(requestId, cursor, chronological, around, msg.msgid)
      deliverLoaded(requestId, enabled, result, getMsgRequest?.id?.valueString)

      // The follow-up is configured, registered and sent only after deliverLoaded returns.
      getMsgRequest?.let {
        it.msgIds = notExistMsgIds
        it.enabled = enabled
        it.register()
        it.send()
      }

    } else {
      // A nonzero bizId other than 1 to 4 matches no branch, so nothing is delivered and no
      // follow-up is sent.
      when (pendingRequest.bizId) {
        1, 4 -> {
          val chatMessageLoader = ShopeeApplication.get().appSession.chatMessageLoader
          val requestId = pendingRequest.id.valueString
          val enabled = pendingRequest.enabled
          val cursor = pendingRequest.cursor
          val chronological = pendingRequest.chronological
          val around = pendingRequest.around
          val bizId = pendingRequest.bizId
          val list: MutableList<Long> = ArrayList()
          var getMsgRequest: GetChatMsgRequest? = null

          if (AppUtils.isListEmpty(msg.msgid)) {
            val result = ChatMessageIdListResponseData(requestId, cursor, chronological, around, emptyList())
            chatMessageLoader.deliverLoadingState(requestId, enabled, result, null)
          } else {
            for (msgId in msg.msgid) {
              // Here stored status is keyed by both biz id and message id in the biz chat message
              // store.
              if (!chatMessageLoader.bizChatMessageStore.containsChatMessage(bizId, msgId)) {
                list.add(msgId)
              }
            }

            getMsgRequest = if (list.isNotEmpty()) GetChatMsgRequest() else null

            val result = ChatMessageIdListResponseData(requestId, cursor, chronological, around, msg.msgid)
            chatMessageLoader.deliverLoadingState(requestId,
              enabled,
              result,
              getMsgRequest?.id?.valueString)

            // The follow-up gets the biz id, only the missing ids and the same enabled flag.
            getMsgRequest?.loadMsgsWith(bizId, list, enabled)
          }


        }
        // Sub-account path: the result type also carries bizId, stored status comes from the
        // message-send-result processor's store, and delivery goes through dispatchSendResult.
        2 -> {
          // sub-account chat
          val messageResultProcessor = ShopeeApplication.get().appSession.createMessageSendResultProcessor()
          val requestId = pendingRequest.id.valueString
          val enabled = pendingRequest.enabled
          val cursor = pendingRequest.cursor
          val chronological = pendingRequest.chronological
          val around = pendingRequest.around
          val bizId = pendingRequest.bizId

          val nonExistMsgIds: MutableList<Long> = ArrayList()
          var getMsgRequest: GetChatMsgRequest? = null
          val result: SAChatMessageIdListResponseData
          val getMsgRequestId: String?

          if (msg.msgid.isNullOrEmpty()) {
            result = SAChatMessageIdListResponseData(
              bizId,
              requestId,
              cursor,
              chronological,
              around,
              emptyList()
            )
            getMsgRequestId = null
          } else {
            // filter out msgIds that already exists in storage
            for (msgId in msg.msgid) {
              if (!messageResultProcessor.messageStore.existsByChatMessageId(msgId)) {
                nonExistMsgIds.add(msgId)
              }
            }

            getMsgRequest = if (nonExistMsgIds.isNotEmpty()) GetChatMsgRequest() else null

            result = SAChatMessageIdListResponseData(
              bizId,
              requestId,
              cursor,
              chronological,
              around,
              msg.msgid
            )
            getMsgRequestId = getMsgRequest?.id?.valueString
          }

          // Dispatch comes before loadMsgsWith, so the full id list is delivered before missing
          // messages are requested.
          messageResultProcessor.dispatchSendResult(requestId, enabled, result, getMsgRequestId)
          getMsgRequest?.loadMsgsWith(bizId, nonExistMsgIds, enabled)
        }
        // This path matches the bizId 2 branch but uses createSendResultProcessor and its
        // chatMessageStore.
        3 -> {
          // sub-account chat
          val sendResultProcessor = ShopeeApplication.get().appSession.createSendResultProcessor()
          val requestId = pendingRequest.id.valueString
          val enabled = pendingRequest.enabled
          val cursor = pendingRequest.cursor
          val chronological = pendingRequest.chronological
          val around = pendingRequest.around
          val bizId = pendingRequest.bizId

          val nonExistMsgIds: MutableList<Long> = ArrayList()
          var getMsgRequest: GetChatMsgRequest? = null
          val result: SAChatMessageIdListResponseData
          val getMsgRequestId: String?

          if (msg.msgid.isNullOrEmpty()) {
            result = SAChatMessageIdListResponseData(
              bizId, requestId, cursor, chronological, around, emptyList()
            )
            getMsgRequestId = null
          } else {
            // filter out msgIds that already exists in storage
            for (msgId in msg.msgid) {
              if (!sendResultProcessor.chatMessageStore.existsByChatMessageId(msgId)) {
                nonExistMsgIds.add(msgId)
              }
            }

            getMsgRequest = if (nonExistMsgIds.isNotEmpty()) GetChatMsgRequest() else null

            result = SAChatMessageIdListResponseData(
              bizId, requestId, cursor, chronological, around, msg.msgid
            )
            getMsgRequestId = getMsgRequest?.id?.valueString
          }

          sendResultProcessor.dispatchSendResult(requestId, enabled, result, getMsgRequestId)
          getMsgRequest?.loadMsgsWith(bizId, nonExistMsgIds, enabled)
        }
      }
    }

  }

  private fun finishRequest(
    id: String,
    res: ResponseCommonData
  ) {
    // The job is removed before onFailure, so the same id no longer maps to it in pendingJobs.
    val rm = RequestManager.getInstance()
    val job = rm.pendingJobs.remove(id)

    if (job is ChatMsgIdJob) {
      job.onFailure(res)
    }
    rm.answerCallback(id, Result.Failure(res))

    // finishedPayload is published on every failure, with no data set here and no enabled check.
    eventBus.events().finishedPayload.publish()
  }

  /**
   * Only the fallback path uses this; it publishes loadedPayload where the biz 1 and 4 path
   * publishes loadingPayload.
   */
  private fun deliverLoaded(
    id: String,
    enabled: Boolean,
    result: ChatMessageIdListResponseData,
    requestId: String?
  ) {
    val job = RequestManager.getInstance().pendingJobs.remove(id)

    if (job is ChatMsgIdJob) {
      job.result = ChatMsgIdJob.LoadResult(result.messageIds, requestId)
      job.onSuccess()
    }
    RequestManager.getInstance().answerCallback(id, Result.Success(result.messageIds, requestId))

    if (enabled) {
      val payload = eventBus.events().loadedPayload
      payload.data = result
      payload.publish()
    }
  }

  override fun getCommandId(): Int {
    return 72
  }
}
