/*
 * Keeps a window of business chat messages around an anchor id held in a SyncMessageTracker,
 * together with how many newer and older messages to load. Showing the header or footer grows the
 * matching count by 20, reschedules fetchMessages and requests 20 more from the server.
 * loadAroundMessage discards the window and restarts it at a new id. requestMessages records each
 * server request id in the tracker, and fetchMessages schedules the interactor tagged with
 * requestKey. The view receives the list through data.setMessages.
 */
package com.dalveren.app.ui.bizchat

import com.ixtefen.android.appkit.eventbus.EventHandler
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.viewmodel.bizchat.BizChatInfo
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.interactor.bizchat.BizChatMarkAsReadInteractor
import com.dalveren.app.domain.interactor.bizchat.GetBizChatConversationInfoInteractor
import com.dalveren.app.domain.interactor.bizchat.GetBizChatMessageShortcutInteractor
import com.dalveren.app.domain.interactor.bizchat.GetBizChatMessagesInteractor
import com.dalveren.app.network.request.chat.GetChatMsgIdRequest
import com.dalveren.app.network.request.chat.GetChatMsgIdRequest.Direction
import com.dalveren.app.ui.base.ScreenPresenter
import com.dalveren.app.ui.chat2.loading.SyncMessageTracker
import com.dalveren.app.ui.chat2.scroll.ChatScrollHelper.ScrollStyle
import com.dalveren.app.ui.chat2.send.ChatSendView2_
import com.dalveren.app.ui.chat2.send.ChatShortcutView
import com.dalveren.app.ui.common.recyclerview.LoadMoreHelper
import com.dalveren.app.util.Navigator
import com.dalveren.ar.R
import kotlin.math.max

class BizChatPresenter(
    val navigator: Navigator,
    val mGetBizChatInfoInteractor: GetBizChatConversationInfoInteractor,
    private val mGetBizChatMessagesInteractor: GetBizChatMessagesInteractor,
    val mBizChatMessageSender: BizChatIds,
    val mMarkAsReadBizChatInteractor: BizChatMarkAsReadInteractor,
    val mGetBizChatMessageShortcutInteractor: GetBizChatMessageShortcutInteractor
) :
    ScreenPresenter<BizChatView>(),
    LoadMoreHelper.LoadMoreCallback,
    ChatShortcutView.ShortcutSelectionListener {
  var sessionKey: String? = null
  var bizChatInfo: BizChatInfo? = null

  /**
   * Set when onFooterShown or onHeaderShown starts an older or newer request, respectively.
   */
  var loadingOlder = false
  var loadingNewer = false

  var hasPendingRead = false

  // Event binder
  private val eventSubscriber: EventHandler =
      BizChatEventBinder(this)

  /**
   * These stay -1 until assigned, and every request and fetch sends them as they are.
   */
  var bizId = -1
  var convId: Long = -1

  private val requestKeyLazy =
      lazy {
        // Uses this presenter's hashCode, which is taken on first access and then kept.
        hashCode()
      }

  /**
   * Get key for requesting biz chat messages.
   */
  val requestKey: Int by requestKeyLazy

  // window of messages
  internal var loadingState = SyncMessageTracker(0L)

  // whether the initial load is still pending
  var needsInitialLoad = true

  // window buffer
  var messages = ArrayList<ChatMessage>()

  val isAtLatest: Boolean
    get() = loadingState.isNewerSideFinished()

  val messageRefresher = MessageRefresher()

  /**
   * When posted and run, it pushes the current messages list to the view and clears scheduled.
   * loadAroundMessage clears the flag and removes any pending post when it resets the window.
   */
  inner class MessageRefresher : Runnable {
    var scheduled: Boolean = false

    override fun run() {
      data.setMessages(messages)
      scheduled = false
    }
  }

  var retryLoader = RetryLoader()
  var pendingMessageIds: ArrayList<Long> = ArrayList()

  /**
   * Asks for both directions using the larger load count: with a newer count of 40 and an older
   * count of 20 it requests 40. A cancelled instance does nothing when it runs.
   */
  inner class RetryLoader : Runnable {
    var cancelled: Boolean = false

    override fun run() {
      if (!cancelled) {
        val count = max(loadingState.newerLoadCount, loadingState.olderLoadCount)
        requestMessages(Direction.NEWER_AND_OLDER, count)
      }
    }
  }

  /**
   * This only ever disables load-more; a side that is not finished is left as it was, not
   * re-enabled.
   */
  fun updateLoadMoreFlags() {
    if (loadingState.isNewerSideFinished()) {
      data.setLoadNewerMessageEnabled(false)
    }

    if (loadingState.isOlderSideFinished()) {
      data.setLoadOlderMessageEnabled(false)
    }
  }

  override fun onHeaderShown() {
    if (loadingState.hasNewerRemoteMessages()) {
      if (!loadingState.isNewerSideFinished()) {
        // Example: a newer count of 20 becomes 40. Once the side is finished the count stays as it
        // is, but the request for 20 is still sent.
        loadingState.newerLoadCount += 20
      }
      fetchMessages()
      requestMessages(Direction.NEWER_ONLY, 20)
      loadingNewer = true
    } else {
      // All messages loaded already
      val chatHelper = data.mChatHelper
      // No newer remote messages remain, so the header is hidden instead of loading more.
      chatHelper.headerView?.let { with(chatHelper) { it.hideView() } }
    }
  }

  override fun onFooterShown() {
    if (loadingState.hasOlderRemoteMessages()) {
      if (!loadingState.isOlderSideFinished()) {
        // Same rule as the header, applied to the older side.
        loadingState.olderLoadCount += 20
      }
      fetchMessages()
      requestMessages(Direction.OLDER_ONLY, 20)
      loadingOlder = true
    } else {
      val chatHelper = data.mChatHelper
      chatHelper.footerView?.let { with(chatHelper) { it.hideView() } }
    }
  }

  fun loadAroundMessage(messageId: Long) {
    val contains = messages.any { it.messageId == messageId }
    when {
      // Scroll to cached
      contains -> {
        data.setMessages(messages)
        data.scrollToMessage(messageId)
      }
      // Clear existing window and load new messages
      else -> {
        // Example: a head id of 500 with a target of 800 gives FROM_LAST, and a target of 300
        // gives FROM_FIRST. With no positive id in the window, the style stays NONE.
        val headMessage = messages.firstOrNull { it.messageId > 0 }
        val anchor = headMessage?.messageId ?: -1
        var scrollStyle = ScrollStyle.NONE
        if (anchor > 0) {
          // Scroll from previous head
          scrollStyle =
              if (messageId > anchor) {
                ScrollStyle.FROM_LAST
              } else {
                ScrollStyle.FROM_FIRST
              }
        }

        // Setup tracker such that full conversation window is treated as unloaded.
        loadingState = SyncMessageTracker(messageId)
        needsInitialLoad = true
        messages = ArrayList()

        // Hide header/footer
        data.setLoadNewerMessageEnabled(messageId != 0L)
        data.setLoadOlderMessageEnabled(true)
        val chatHelper = data.mChatHelper
        chatHelper.footerView?.let { with(chatHelper) { it.hideView() } }
        chatHelper.headerView?.let { with(chatHelper) { it.hideView() } }

        // A refresh or retry posted for the old window must not run against the new one. So the
        // refresher post is removed, and the old RetryLoader is marked cancelled before it is
        // replaced.
        messageRefresher.scheduled = false
        data.removeCallbacks(messageRefresher)

        retryLoader.cancelled = true
        retryLoader = RetryLoader()

        requestMessages(Direction.NEWER_AND_OLDER, 20)
        fetchMessages()
        // Now delegate to scroll handler to apply scroll style
        data.setScrollToMessage(messageId, false, scrollStyle)
      }
    }
  }

  /**
   * Returns without sending while conversationId is -1. One-sided loads start from that side's
   * cursor when its sync info is HasMoreMessage, and from 0 otherwise. NEWER_AND_OLDER uses the
   * anchor id, switching to OLDER_ONLY when the anchor is 0.
   */
  private fun requestMessages(direction: Direction, count: Int) {
    // Don't get message if we don't have a conversation
    if (loadingState.conversationId == -1L) {
      return
    }

    val request = GetChatMsgIdRequest()
    val requestId = request.id.valueString
    loadingState.pendingRequestIds.add(requestId)

    when (direction) {
      Direction.NEWER_ONLY -> {
        val info = loadingState.newerMessageSyncInfo as? SyncMessageTracker.SyncInfo.HasMoreMessage
        request.loadMsgs(
            bizId, convId, info?.cursorMessageId ?: 0L, direction, count)
      }
      Direction.OLDER_ONLY -> {
        val info = loadingState.olderMessageSyncInfo as? SyncMessageTracker.SyncInfo.HasMoreMessage
        request.loadMsgs(
            bizId, convId, info?.cursorMessageId ?: 0L, direction, count)
      }
      else -> {
        val conversationId: Long = loadingState.conversationId
        if (conversationId == 0L) {
          request.loadMsgs(bizId, convId, conversationId, Direction.OLDER_ONLY, count)
        } else {
          request.loadMsgs(bizId, convId, conversationId, direction, count)
        }
      }
    }
  }

  /**
   * Skips while conversationId is -1; otherwise schedules a load with the anchor, both counts and
   * requestKey.
   */
  fun fetchMessages() {
    val tracker = loadingState
    if (tracker.conversationId == -1L) {
      return
    }
    mGetBizChatMessagesInteractor.schedule(
        GetBizChatMessagesInteractor.MessagesRequest(
            bizId,
            convId,
            tracker.conversationId,
            tracker.newerLoadCount,
            tracker.olderLoadCount,
            requestKey
        )
    )
  }

  /**
   * Appends the chosen shortcut text to the send box and posts a refresh of its input field.
   */
  override fun onShortcutSent(text: String) {
    data.findViewById<ChatSendView2_>(R.id.chatSendView).appendText(text)
    data.findViewById<ChatSendView2_>(R.id.chatSendView).appendText("")
    AppUtils.postViewRefresh(data.findViewById<ChatSendView2_>(R.id.chatSendView).editText)
  }

  override fun onStart() {
    eventSubscriber.unregister()
    // mark biz chat session as being read.
    mMarkAsReadBizChatInteractor.markAsRead(bizId, convId)
  }

  override fun onResume() {
    eventSubscriber.unregisterUI()
    AppUtils.hideKeyboard(data.context)
  }

  override fun onStop() {
    eventSubscriber.register()
  }

  override fun onPause() {
    eventSubscriber.registerUI()
  }

  fun onHeaderHidden() {}

  fun onFooterHidden() {}
}
