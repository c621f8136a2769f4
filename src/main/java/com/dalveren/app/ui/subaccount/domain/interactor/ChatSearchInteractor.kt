/*
 * Searches the user's chats in two ways: it filters locally stored conversations by name prefix
 * and, unless the filter is Chats, it also queries the remote message search endpoint for matching
 * messages. process stores the request, runs the blocking API call and resolves names and avatars
 * for each hit through the base class loaders. It keeps the hits in resultMessages and then hands
 * control to the base class. queryConversations and buildResult both read the stored request for
 * the keyword and page size, and buildResult merges earlier message pages with the new hits.
 * Results leave only through the event bus searchResultEvent, sent from onResult or, after a cache
 * change, from onDataChanged.
 */
package com.dalveren.app.ui.subaccount.domain.interactor

import android.text.TextUtils
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.BBAppResource
import com.dalveren.app.data.store.UserBriefStore
import com.dalveren.app.data.utils.ChatUtils
import com.dalveren.app.domain.interactor.base.BaseCallbackInteractor.RequestData
import com.dalveren.app.domain.interactor.base.BaseCallbackInteractor.ResultCallback
import com.dalveren.app.network.http.api.ChatSearchApi
import com.dalveren.app.network.http.data.ChatSearchRequest
import com.dalveren.app.network.http.data.ChatSearchResponse
import com.dalveren.app.network.http.data.ChatSearchResponseData
import com.dalveren.app.network.http.data.MessageData
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseConversation
import com.dalveren.app.ui.subaccount.data.store.ChatMessageRouter
import com.dalveren.app.ui.subaccount.data.store.AppContextProvider
import com.dalveren.app.ui.subaccount.data.store.ConversationInfoStore
import com.dalveren.app.ui.subaccount.data.store.SubAccountSyncStore
import com.dalveren.app.ui.subaccount.data.store.UnreadConvStore
import com.dalveren.app.ui.subaccount.data.viewmodel.SearchItem
import com.dalveren.app.ui.subaccount.data.viewmodel.SearchResult
import com.dalveren.app.ui.subaccount.ui.chatlist.model.ChatListItem
import com.dalveren.app.util.EventBus
import com.dalveren.ar.R
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import retrofit2.Response

/**
 * 这个模块用来完成搜索功能
 * 这里有两个阶段 1）基于本地会话的实时过滤 2）聊天内容搜索（走API）
 */
class ChatSearchInteractor(
  eventBus: EventBus,
  userStore: UserBriefStore,
  private val messageStore: ChatMessageRouter,
  saChatBadgeHelperStore: UnreadConvStore,
  conversationInfoStore: ConversationInfoStore,
  userBriefStore: UserBriefStore,
  private val userInfo: UserInfo,
  private val searchChatApi: ChatSearchApi,
  conversationStore: SubAccountSyncStore,
) : ConversationListInteractor(
  eventBus,
  userStore,
  messageStore,
  saChatBadgeHelperStore,
  conversationInfoStore,
  userBriefStore,
  conversationStore,
  userInfo,
) {
  // 当前的搜索请求
  private var request: ChatGenericSearchData? = null

  // 搜索结果
  private var searchResponse: ChatSearchResponse? = null

  /**
   * Message hits from the latest process call, already mapped to SearchItem; buildResult appends
   * the ones not already among the request's current items.
   */
  private var resultMessages: List<SearchItem>? = null

  var busSubscriber: EventHandler = UnreadCountListener(this).also { it.register() }

  /**
   * The cast is unchecked, so any result other than ConversationListResult throws here; the event
   * is built and sent on the calling thread, unlike in onDataChanged.
   */
  override fun onResult(result: Any) {
    val data = (result as ConversationListResult).conversations
    val e = eventBus.events().searchResultEvent
    e.data = buildResult(data)
    e.send()
  }

  override fun process(data: RequestData, emitter: ResultCallback<Any>) {
    // Stored first because queryConversations and buildResult read the keyword, page and filter
    // from this field rather than from their arguments.
    request = data as ChatGenericSearchData
    val keyword: String = data.query ?: ""
    // Message paging continues from the offset returned with the previous page; null asks for the
    // first page.
    val offset: String? = data.currentItems?.nextMessagesOffset

    val searchRequest = when (data.filter) {
      // The Chats filter skips the API call entirely, so searchResponse becomes null and
      // buildResult keeps the earlier paging state.
      SearchFilter.Chats -> null
      else -> run search@{
        // An empty fallback response, returned when the call throws or fails without a body.
        val response = ChatSearchResponse(ChatSearchResponseData())
        response.run {
          try {
            // Page size is fixed at 20, and only business ids 2 and 3 are requested, matching the
            // two branches handled below.
            val searchRequest =
              ChatSearchRequest(
                null,
                keyword = keyword,
                limit = 20,
                offset = offset,
                bizIdList = arrayListOf(2, 3),
              )
            // execute() blocks the calling thread until the HTTP call finishes.
            val result: Response<ChatSearchResponse> = searchChatApi
              .chatMsgSearch(searchRequest).execute()
            // Success needs both an HTTP 2xx status and the body's own success flag; the labeled
            // return then leaves the search block directly, so the also step below never touches a
            // successful body.
            if (result.isSuccessful && result.body()?.isSuccess == true) {
              // 成功时直接返回，不补充错误信息
              return@search result.body() as ChatSearchResponse
            } else {
              val errorCode = result.body()?.errorCode ?: -1
              val errorMsg = result.body()?.errorMsg ?: "<no message>"
              Logger2.error(
                "Call to Generic Search Chat API failed with http code ${result.code()}," +
                  " error code $errorCode and message $errorMsg.",
              )
              // A failed body is still used when present, so its errorMsg and data flow on;
              // otherwise the empty fallback is used.
              result.body() ?: response
            }
          } catch (e: Exception) {
            Logger2.logException(e)
            this
          }
        }.also {
          // Only the failure and exception paths reach this step; an empty errorMsg is replaced by
          // the generic server error string, so every failure carries text.
          if (TextUtils.isEmpty(it.errorMsg)) {
            it.errorMsg = BBAppResource.string(R.string.sp_server_error)
          }
        }
      }
    }

    searchResponse = searchRequest
    // A null response, as with the Chats filter, or missing data gives an empty list and therefore
    // no message items.
    val result = searchResponse?.data?.getMessages() ?: emptyList()
    val messages: List<SearchItem> = if (result.isEmpty()) {
      emptyList()
    } else {
      // 内部消息
      val innerMsgs = result
        .asSequence()
        .filter { m -> m.bizId == 3 }
        .toList()
      // Internal conversations whose info is not flagged sameTeamAsCaller are left out of this
      // map, so their hits are dropped in the bizId 3 branch.
      val innerInfo = loadConversationInfos(innerMsgs.mapNotNull { m -> m.conversationId })
        .filter { (_, i) -> i.sameTeamAsCaller }
      // 买家消息
      val buyerMsgs = result
        .asSequence()
        .filter { m -> m.bizId == 2 }
        .toList()
      // Buyer hits get two lookups: conversation details by conversation id first, and user briefs
      // by partner id as the fallback.
      val buyerInfo = loadConversationDetails(buyerMsgs.mapNotNull { m -> m.conversationId })
      val buyerBrief = loadUserBriefs(buyerMsgs.mapNotNull { m -> getPartnerId(m) })
      result
        .asSequence()
        .mapNotNull { msg ->
          // 跳过本地已标记的消息
          val f = (msg.messageId != null && msg.bizId != null)
            .let { f ->
              if (f)
                // Hits whose local copy has the opt flag set are skipped; a hit lacking messageId
                // or bizId, or without exactly one local copy, is kept.
                messageStore
                  .getMessagesByIds(msg.bizId!!, listOf(msg.messageId!!))
                  .singleOrNull()
                  ?.isOptFlagSet()
                  ?: false
              else
                f
            }
          val convId = msg.conversationId
          val fromSelf = msg.senderId == userInfo.userId
          val msgId = msg.messageId ?: -1L
          // Integer division by 10^9, e.g. 1700000000987654321 becomes 1700000000; a null
          // createTime gives 0.
          val timestamp = (msg.createTime ?: 0L) / 1000000000L
          when {
            f -> null
            else -> when (msg.bizId) {
              3 -> {
                // A conversation id missing from innerInfo, whether unknown or not same team,
                // yields null and drops the hit.
                innerInfo[convId]?.let { ci ->
                  SearchItem(
                    msg.bizId!!,
                    convId ?: -1L,
                    getPartnerId(msg) ?: -1L,
                    ci.userName ?: "",
                    "",
                    msgId,
                    getMessagePreview(msg, fromSelf, ci.userName ?: ""),
                    timestamp,
                  )
                }
              }
              2 -> {
                val partnerId = getPartnerId(msg) ?: -1L
                // Details win when present; otherwise the brief supplies the name and portrait,
                // and only this path sets the two flags, from status 0 and status 2. With neither
                // source the hit is dropped.
                buyerInfo[convId]?.let { ci ->
                  SearchItem(
                    msg.bizId!!,
                    convId ?: -1L,
                    partnerId,
                    ci.userName ?: "",
                    ci.avatarUrl ?: "",
                    msgId,
                    getMessagePreview(msg, fromSelf, ci.userName ?: ""),
                    timestamp,
                  )
                }
                  ?: buyerBrief[partnerId]?.let { brief ->
                    SearchItem(
                      msg.bizId!!,
                      convId ?: -1L,
                      partnerId,
                      brief.userName ?: "",
                      brief.portrait ?: "",
                      msgId,
                      getMessagePreview(msg, fromSelf, brief.userName ?: ""),
                      timestamp,
                      brief.status == 0,
                      brief.status == 2,
                    )
                  }
              }
              else -> null
            }
          }
        }
        .filterNotNull().toList()
    }
    resultMessages = messages
    // resultMessages must be set before this call because buildResult reads it.
    super.process(data, emitter)
  }

  override fun queryConversations(data: RequestData): List<BaseConversation> {
    val keyword: String = request?.query ?: ""
    // The page size grows cumulatively, e.g. localOffset 2 gives (2 + 1) * 20 = 60 items from the
    // top, rather than skipping earlier items.
    val targetCount = ((request?.localOffset ?: 0) + 1) * 20
    val convs = ArrayList<BaseConversation>()
    val primaryDao = conversationStore.primaryDaoProvider.get()
    convs.addAll(
      try {
        val builder = primaryDao.dao.queryBuilder()
        builder.orderBy("last_message_time", false)
        // Only conversations with last_message_id above 0 are read, each store ordered newest
        // first by last_message_time.
        builder.where().gt("last_message_id", 0)
        builder.query()
      } catch (e: Exception) {
        // A failing store contributes an empty list, so the other store is still searched.
        Logger2.logException(e)
        emptyList()
      },
    )
    val secondaryDao = conversationStore.secondaryDaoProvider.get()
    convs.addAll(
      try {
        val builder = secondaryDao.dao.queryBuilder()
        builder.orderBy("last_message_time", false)
        builder.where().gt("last_message_id", 0)
        builder.query()
      } catch (e: Exception) {
        Logger2.logException(e)
        emptyList()
      },
    )
    if (convs.size > 1) {
      // Re-sorted because two lists, each sorted on its own, are not ordered once concatenated.
      convs.sortWith(AppContextProvider<BaseConversation>())
    }
    // 内部消息
    val innerConvs = convs.filter { it.bizId == 3 }
    val innerInfo = loadConversationInfos(innerConvs.map { it.conversationId })
    // 买家消息
    val buyerConvs = convs.filter { it.bizId == 2 }
    val buyerInfo = loadConversationDetails(buyerConvs.map { it.conversationId })
    val buyerBriefs = loadUserBriefs(buyerConvs.map { it.userId })
    // take runs after filtering, so up to targetCount matching conversations are returned.
    return convs
      .filter { c ->
        when (c.bizId) {
          // 买家消息
          2 -> {
            val info = buyerInfo[c.conversationId]
            val brief = buyerBriefs[c.userId]
            // The name from conversation details wins, and the brief name is used only when the
            // details or their name are missing; startsWith is case-sensitive and an empty keyword
            // matches every named conversation.
            if (info == null || info.userName == null) {
              brief?.userName?.startsWith(keyword) ?: false
            } else {
              info.userName!!.startsWith(keyword)
            }
          }
          // 内部消息
          3 -> {
            val info = innerInfo[c.conversationId]
            // Internal conversations match only on the conversation info name, with no brief
            // fallback.
            info?.userName?.startsWith(keyword) ?: false
          }
          else -> false
        }
      }.take(targetCount)
  }

  override fun onDataChanged() {
    // The result is built at once from a snapshot of cacheData; only the send is deferred to the
    // scheduler.
    val result = buildResult(cacheData.values.toList())
    scheduler.schedule {
      val e = eventBus.events().searchResultEvent
      e.data = result
      e.send()
    }
  }

  fun requestSearch(
    thisPageHash: Int,
    query: String?,
    offset: Int = 0,
    filter: SearchFilter = SearchFilter.None,
    items: SearchResult? = null,
  ) {
    // A null query becomes empty, which matches every named conversation in the prefix checks.
    post(ChatGenericSearchData(query ?: "", offset, filter, items, thisPageHash))
  }

  /**
   * The partner is the sender when the message was received; when isReceiver is false or null, it
   * is the receiver.
   */
  private fun getPartnerId(msg: MessageData): Long? =
    if (msg.isReceiver == true) {
      msg.senderId
    } else {
      msg.receiverId
    }

  private fun getMessagePreview(
    msg: MessageData,
    fromSelf: Boolean,
    userName: String,
  ): String {
    // The placeholder is used only inside the someone-sent strings below.
    val sender = if (TextUtils.isEmpty(userName)) {
      BBAppResource.string(R.string.sp_user_name_placeholder)
    } else {
      userName
    }
    // The order of checks sets the precedence: text, product, order, faq opening, question, web
    // view, new faq, question list, category list and category choice. The first one present wins,
    // and if none is present the result is an empty string.
    msg.messageContent?.text?.let { return it.text ?: "" }
    if (msg.messageContent?.product != null) {
      return if (fromSelf) {
        BBAppResource.string(R.string.sp_you_sent_product)
      } else {
        BBAppResource.string(R.string.sp_x_sent_link, sender)
      }
    }
    msg.messageContent?.order?.let {
      return "[${BBAppResource.string(R.string.sp_order_id_info, it.ordersn)}]"
    }
    msg.messageContent?.faqContent?.faq?.let { return it.opening ?: "" }
    msg.messageContent?.faqContent?.question?.let { return it.text ?: "" }
    if (msg.messageContent?.webView != null) {
      return if (fromSelf) {
        BBAppResource.string(R.string.sp_you_sent_web_msg)
      } else {
        BBAppResource.string(R.string.sp_x_sent_web_msg, sender)
      }
    }
    msg.messageContent?.faqContent?.newFaq?.let { return it.opening ?: "" }
    msg.messageContent?.faqContent?.questionList?.let {
      return ChatUtils.findTranslatedText(it.fixed_title)
    }
    msg.messageContent?.faqContent?.categoryList?.let {
      return ChatUtils.findTranslatedText(it.fixed_title)
    }
    return msg.messageContent?.faqContent?.categoryChoice?.text ?: ""
  }

  private fun buildResult(conversations: List<ChatListItem>): SearchResult {
    val query = request?.query ?: ""
    // The same cumulative page size as in queryConversations.
    val targetCount = ((request?.localOffset ?: 0) + 1) * 20
    val finalCons = conversations
      .filter { c -> c.userName?.startsWith(query) ?: false }
      .take(targetCount)
    // The sorted items become the conversation list, while finalCons is passed unsorted as the
    // last argument.
    return finalCons
      .sortedWith(ChatItemOrderComparator())
      .map { c ->
        SearchItem(
          c.messageCount,
          c.shopId,
          c.conversationId,
          c.userName,
          c.avatarUrl,
          c.timestamp,
          c.contactId,
          c.sortOrder.toLong(),
          c.isPending,
          c.isGroup,
          c.type,
          c.unreadCount,
          c.pinned,
        )
      }
      .let { conversations ->
        val currentItems = (request?.currentItems?.messages ?: emptyList()).toMutableList()
        // Earlier pages stay first, and a new hit is appended only if its messageId is not already
        // present, so reloading the same page adds no duplicates.
        currentItems.addAll(
          resultMessages?.filter { m ->
            currentItems.none { i -> i.messageId == m.messageId }
          } ?: emptyList(),
        )
        SearchResult(
          request?.pageHash ?: 0,
          request?.query,
          conversations,
          currentItems,
          finalCons,
        )
      }
      .also { searchResult ->
        searchResponse?.data?.let { data ->
          searchResult.messagesCount = data.total
          // Paging values come from the last API response, when one exists.
          searchResult.hasMoreMessages = data.hasMore
          searchResult.nextMessagesOffset = data.nextOffset
        }
        // 只搜索会话时，保留之前的消息分页状态
        if (request?.filter == SearchFilter.Chats) {
          // With the Chats filter these values are overwritten with the request's current paging
          // state, which may be null.
          searchResult.messagesCount = request?.currentItems?.messagesCount
          searchResult.hasMoreMessages = request?.currentItems?.hasMoreMessages
          searchResult.nextMessagesOffset = request?.currentItems?.nextMessagesOffset
        }
        // With the Chats filter searchResponse is null, so no error text is shown.
        searchResult.apiErrorMessage = searchResponse?.errorMsg ?: ""
      }
  }
}
