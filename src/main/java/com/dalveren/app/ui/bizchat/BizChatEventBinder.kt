/*
 * Connects a business chat screen to the app event bus, so that events for the presenter's
 * conversation update its state and views. Each field is a listener lambda that casts the event
 * payload, usually checks that it belongs to this conversation and then updates the presenter or
 * its view. register and unregister attach the network listeners on NETWORK_BUS, and registerUI
 * and unregisterUI attach the input listeners on UI_BUS. The pairs pass the same keys and listener
 * instances, so unregistering removes what was added. All shared state lives on the presenter: the
 * message list, loadingState, hasPendingRead, retryLoader, messageRefresher and the paging flags.
 */
package com.dalveren.app.ui.bizchat

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBus.BusType
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.ixtefen.android.appkit.thread.AppThreads
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.interactor.bizchat.GetBizChatConversationInfoInteractor
import com.dalveren.app.domain.interactor.bizchat.GetBizChatMessagesInteractor
import com.dalveren.app.domain.interactor.bizchat.ResendBizChatMessageInteractor
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.network.processors.bizchat.BizChatArrivedProcessor
import com.dalveren.app.network.processors.bizchat.BizChatEventHub
import com.dalveren.app.ui.chat2.KeyboardPane_
import com.dalveren.app.ui.chat2.loading.ChatMessageIdListResponseData
import com.dalveren.app.ui.chat2.send.ChatSendView2_
import com.dalveren.app.ui.chat2.send.ChatShortcutView
import com.dalveren.app.ui.chat2.send.SendContent
import com.dalveren.app.ui.chat2.send.SendOptionGridLayout
import com.dalveren.ar.R

/**
 * Listeners are created once per binder, so the same instances reach both register and unregister
 * calls; every one reads and writes state through the single presenter.
 */
class BizChatEventBinder(val presenter: BizChatPresenter) : EventHandler {

  /** handle login success to fetch current chat info */
  val loginSuccessListener = EventListener2 {
    // Info is only requested while none is held, so a repeated login after info has arrived sends
    // nothing; the request carries requestKey, which chatInfoLoadListener later matches.
    if (presenter.bizChatInfo == null) {
      presenter.mGetBizChatInfoInteractor.schedule(
          GetBizChatConversationInfoInteractor.ConversationInfoRequest(
              presenter.requestKey, presenter.bizId, presenter.convId))
    }
  }

  /** handle read only command */
  val readOnlyListener = EventListener2 {
    val data = it.data as BizChatEventHub.Result
    // Both convId and bizId must match, so a read-only command for another conversation is
    // ignored.
    if (presenter.convId == data.convId && presenter.bizId == data.bizId) {
      presenter.data.setReadOnlyMode()
    }
  }

  /** handle new chat message arrived while the chat shown */
  val messageArrivedDataListener = EventListener2 {
    val data = it.data as BizChatArrivedProcessor.ChatArriveWithDataResult
    // Cleared before the conversation check, so an arrival with data for any conversation lets
    // messageArrivedListener fetch again.
    presenter.hasPendingRead = false
    if (data.chatMessage.isForThisBizChat(presenter.convId)) {
      presenter.loadingState.addToLoadCount(1)
      presenter.mMarkAsReadBizChatInteractor.markAsRead(presenter.bizId, presenter.convId)
      presenter.data.setScrollToBottom(false, true)
      presenter.data.updateHintText(data.chatMessage)
    }
  }

  /**
   * handle new chat message arrived while the chat shown, but the ChatArriveWithDataResult is
   * missing
   */
  val messageArrivedNoDataListener = EventListener2 {
    val data = it.data as BizChatArrivedProcessor.ChatArriveWithNoDataResult
    // Set before the conversation check, so a no-data arrival for any conversation blocks the
    // plain arrival refresh until a with-data arrival clears the flag.
    presenter.hasPendingRead = true
    if (data.convId == presenter.convId) {
      // there is no data, so schedule a delayed load instead
      presenter.loadingState.addToLoadCount(1)
      // The id is kept in pendingMessageIds so that the delayed loader has something to look for.
      presenter.pendingMessageIds.add(data.messageId)
      presenter.mMarkAsReadBizChatInteractor.markAsRead(presenter.bizId, presenter.convId)
      presenter.data.setScrollToBottom(false, true)
      // The current loader is cancelled before it is replaced. A fresh loader is then posted to
      // run after 500 ms, which gives the missing data time to arrive.
      presenter.retryLoader.cancelled = true
      presenter.retryLoader = presenter.RetryLoader()
      // Example: two no-data arrivals 200 ms apart leave the first loader flagged cancelled, and
      // only the second is posted, 500 ms after the second event.
      AppThreads.getInstance().postDelayed(presenter.retryLoader, 500)
    }
  }

  /** refresh messages when a new message arrives and no read is pending */
  val messageArrivedListener = EventListener {
    // While a no-data arrival is pending, the refresh is left to the retry loader.
    if (!presenter.hasPendingRead) {
      presenter.fetchMessages()
    }
  }

  /** handle a message queued locally for sending */
  val localSendListener = EventListener2 {
    val chatMessage = it.data as ChatMessage
    if (chatMessage.isForThisBizChat(presenter.convId)) {
      // Copying into a new list leaves the list previously handed to the view unchanged; the local
      // message then goes in front of all existing entries.
      val list = ArrayList(presenter.messages)
      list.add(0, chatMessage)
      presenter.messages = list
      presenter.loadingState.addToLoadCount(1)
      val chatHelper = presenter.data.mChatHelper
      val footerView = chatHelper.footerView
      if (footerView != null) {
        // hideView is called inside with(chatHelper), so it resolves as a member extension of the
        // helper; either view may be null, and a null view is skipped.
        with(chatHelper) { footerView.hideView() }
      }
      val headerView = chatHelper.headerView
      if (headerView != null) {
        with(chatHelper) { headerView.hideView() }
      }
      // The scroll request is recorded before setMessages receives the new list.
      presenter.data.setScrollToBottom(true, false)
      presenter.data.setMessages(presenter.messages)
    }
  }

  /** refresh messages once a message of this chat was sent */
  val sendSuccessListener = EventListener2 {
    val chatMessage = it.data as ChatMessage
    if (chatMessage.isForThisBizChat(presenter.convId)) {
      presenter.fetchMessages()
    }
  }

  /** handle the message id list response */
  val messageIdListListener = EventListener2 {
    val data = it.data as ChatMessageIdListResponseData
    presenter.loadingState.onMessageIdsLoaded(data)
    // Runs after onMessageIdsLoaded, so it works from the id list just stored.
    presenter.updateLoadMoreFlags()
  }

  /** refresh messages once they are saved */
  val messagesSavedListener = EventListener {
    presenter.fetchMessages()
  }

  /** handle loaded messages */
  val messageLoadListener = EventListener2 {
    val messagesResult = it.data as GetBizChatMessagesInteractor.MessagesResult
    // Results are dropped unless requestId equals requestKey and forMessageId equals
    // loadingState.conversationId, so replies to another request never replace this list.
    if (messagesResult.requestId == presenter.requestKey &&
        messagesResult.forMessageId == presenter.loadingState.conversationId) {
      presenter.loadingState.setLocalMoreFlags(
          messagesResult.hasMoreNewerMessage, messagesResult.hasMoreOlderMessage)
      presenter.updateLoadMoreFlags()

      // oldSize is read before the list is replaced, because the branch below depends on whether
      // the screen was empty.
      val oldSize = presenter.messages.size
      presenter.messages = ArrayList(messagesResult.messages)
      // Example: on an empty screen with needsInitialLoad true, setMessages runs at once; on an
      // empty screen after that first load, a refresh is posted for 300 ms later.
      if (oldSize == 0) {
        // refresh all items
        if (presenter.needsInitialLoad) {
          presenter.data.setMessages(presenter.messages)
        } else if (!presenter.messageRefresher.scheduled) {
          // Setting scheduled before posting means that, while the flag stays set, later results
          // post nothing, so a burst of results leads to one delayed refresh.
          presenter.messageRefresher.scheduled = true
          presenter.data.postDelayed(presenter.messageRefresher, 300)
        }
      } else {
        // update in place after paging, otherwise refresh delayed to avoid multiple refresh
        if (presenter.loadingOlder || presenter.loadingNewer) {
          // Each paging flag is cleared and its loading view hidden: older pages hide the footer
          // and newer pages hide the header.
          if (presenter.loadingOlder) {
            presenter.loadingOlder = false
            val chatHelper = presenter.data.mChatHelper
            val footerView = chatHelper.footerView
            if (footerView != null) {
              with(chatHelper) { footerView.hideView() }
            }
          }
          if (presenter.loadingNewer) {
            presenter.loadingNewer = false
            val chatHelper = presenter.data.mChatHelper
            val headerView = chatHelper.headerView
            if (headerView != null) {
              with(chatHelper) { headerView.hideView() }
            }
          }
          // Example: paging older from 20 to 40 messages gives diff 20, so updateMessages runs; if
          // the size is unchanged or smaller, no update is made here.
          val diff = presenter.messages.size - oldSize
          if (diff > 0) {
            presenter.data.updateMessages(presenter.messages, true)
          }
        } else if (!presenter.messageRefresher.scheduled) {
          presenter.messageRefresher.scheduled = true
          presenter.data.postDelayed(presenter.messageRefresher, 300)
        }
      }
      // Cleared after any matching result, so only the first matching result on an empty screen
      // goes straight to setMessages.
      presenter.needsInitialLoad = false
    }
  }

  /** handle message send by the user */
  val onSendListener = EventListener2 {
    // A null payload sends nothing, and the message is only sent when canSend allows it.
    val text = it.data as String?
    val sender = presenter.mBizChatMessageSender
    if (text != null) {
      if (sender.canSend()) {
        val interactor = sender.sendTextInteractor
        interactor.chatType = sender.bizId
        interactor.convId = sender.convId
        interactor.text = text
        interactor.execute()
      }
    }
  }

  /** handle message resend */
  val resendListener = EventListener2 {
    val chatMessage = it.data as ChatMessage
    val bizId = chatMessage.bizId
    val requestId = chatMessage.requestId
    // Messages without a requestId cannot be resent and are ignored.
    if (requestId != null) {
      presenter.mBizChatMessageSender.resendInteractor.schedule(
          ResendBizChatMessageInteractor.ResendBizChatMessageData(bizId, requestId))
    }
  }

  val translationExpandListener = EventListener2 {
    // The payload is cast to Long and stored as a key mapped to true.
    presenter.data.translationExpanded.put(it.data as Long, true)
  }

  /** handle chat information changes */
  val chatInfoLoadListener = EventListener2 {
    val result = it.data as GetBizChatConversationInfoInteractor.ConversationInfoResult
    // Both BIZ_CHAT_INFO_LOAD and BIZ_CHAT_INFO_LOCAL_LOAD come here, so local and network info
    // take the same path, but only replies keyed to this presenter are used.
    if (presenter.requestKey == result.requestId) {
      val bizChatInfo = result.chatInfo
      presenter.bizChatInfo = bizChatInfo
      presenter.data.setChatInfo(bizChatInfo)
      // Null info and info with allowToChat false both lead to read-only mode; otherwise the
      // shortcut bar and input section are shown and the read-only section is hidden.
      if (presenter.bizChatInfo != null && presenter.bizChatInfo!!.allowToChat) {
        presenter.data.findViewById<ChatShortcutView>(R.id.shortcutView).visibility = View.VISIBLE
        presenter.data.findViewById<FrameLayout>(R.id.chatInputSection).visibility = View.VISIBLE
        presenter.data.findViewById<TextView>(R.id.readOnlySection).visibility = View.GONE
        presenter.data.readOnly = false
        presenter.data.updateActionBarItems()
      } else {
        presenter.data.setReadOnlyMode()
      }
    }
  }

  /** fetch shortcuts result */
  val messageShortcutsListener = EventListener2 {
    // An unchecked cast: every string is wrapped as SendContent.Text, and the view's own
    // mPresenter receives shortcut callbacks.
    val shortcutMessage = it.data as List<String>
    val shortcuts: List<SendContent> = shortcutMessage.map { text -> SendContent.Text(text) }
    val view = presenter.data
    view.findViewById<ChatShortcutView>(R.id.shortcutView).visibility = View.VISIBLE
    view.findViewById<ChatShortcutView>(R.id.shortcutView).setShortcutList(shortcuts)
    view.findViewById<ChatShortcutView>(R.id.shortcutView).setShortcutListener(view.mPresenter)
  }

  val sendClickListener = EventListener2 {
    presenter.data.closeKeyboardPane()
  }

  val hideChatPanelListener = EventListener2 {
    presenter.data.resetInputPanels()
  }

  /** show the send options inside the keyboard pane */
  val moreButtonListener = EventListener2 {
    val view = presenter.data
    val keyboardPane = view.findViewById<KeyboardPane_>(R.id.keyboardPanel)
    val context = view.context
    // A new grid is built on every click; onFinishInflate is called directly because the layout is
    // created in code, not inflated from XML, where the framework would call it.
    val optionLayout = SendOptionGridLayout(context)
    optionLayout.onFinishInflate()
    keyboardPane.extraHeight = 0
    // Old content is removed first so repeated clicks do not stack grids; -1, -1 is MATCH_PARENT
    // for both width and height.
    keyboardPane.container.removeAllViews()
    keyboardPane.container.addView(optionLayout, -1, -1)
    view.findViewById<KeyboardPane_>(R.id.keyboardPanel).showPopup()
  }

  val panelCloseListener = EventListener2 {
    val view = presenter.data
    // The send view is reset before the popup is hidden.
    view.findViewById<ChatSendView2_>(R.id.chatSendView).reset()
    view.findViewById<KeyboardPane_>(R.id.keyboardPanel).hidePopup()
  }

  val showKeyboardListener = EventListener2 {
    val view = presenter.data
    // The pane is closed before focus is requested on the edit text.
    view.closeKeyboardPane()
    val chatSendView = view.findViewById<ChatSendView2_>(R.id.chatSendView)
    AppUtils.requestFocusAndRefresh(chatSendView.editText)
  }

  val maxCharactersListener = EventListener2 {
    // The text is read without a context, so the toast can be shown from any listener.
    ToastManager.instance
        .showIconToast(
            AppKitTools.getStringNoContext(R.string.sp_chat_max_characters_reached),
            R.drawable.ic_notice_error)
  }

  val helpCentreListener = EventListener2 {
    // nothing is done for this biz type
    if (presenter.bizId == 1) {}
  }

  /**
   * Network-side events only; chatInfoLoadListener is registered under two keys.
   */
  override fun register() {
    EventBus.register("LOGIN_SUCCESS", loginSuccessListener, BusType.NETWORK_BUS)
    EventBus.register("BIZ_CHAT_CMD_READ_ONLY", readOnlyListener, BusType.NETWORK_BUS)
    EventBus.register(
        "BIZ_CHAT_MESSAGE_ARRIVED_DATA", messageArrivedDataListener, BusType.NETWORK_BUS)
    EventBus.register(
        "BIZ_CHAT_MESSAGE_ARRIVED_NO_DATA", messageArrivedNoDataListener, BusType.NETWORK_BUS)
    EventBus.register("BIZ_CHAT_MESSAGE_ARRIVED", messageArrivedListener, BusType.NETWORK_BUS)
    EventBus.register("BIZ_CHAT_LOCAL_SEND", localSendListener, BusType.NETWORK_BUS)
    EventBus.register("BIZ_CHAT_SEND_SUCCESS", sendSuccessListener, BusType.NETWORK_BUS)
    EventBus.register(
        "BIZ_CHAT_MESSAGE_ID_LIST_RESPONSE_SUCCESS",
        messageIdListListener,
        BusType.NETWORK_BUS)
    EventBus.register("BIZ_CHAT_MESSAGES_SAVED", messagesSavedListener, BusType.NETWORK_BUS)
    EventBus.register("BIZ_CHAT_MESSAGE_LOAD", messageLoadListener, BusType.NETWORK_BUS)
    EventBus.register("CHAT_MSG_RESEND", resendListener, BusType.NETWORK_BUS)
    EventBus.register(
        "BIZ_CHAT_GET_MESSAGE_SHORTCUTS", messageShortcutsListener, BusType.NETWORK_BUS)
    EventBus.register("BIZ_CHAT_INFO_LOAD", chatInfoLoadListener, BusType.NETWORK_BUS)
    EventBus.register("BIZ_CHAT_INFO_LOCAL_LOAD", chatInfoLoadListener, BusType.NETWORK_BUS)
  }

  /**
   * UI_BUS events come from the input views: sending, panel changes and the character limit.
   */
  override fun registerUI() {
    EventBus.register("ON_SEND", onSendListener, BusType.UI_BUS)
    EventBus.register("CHAT_TRANSLATION_EXPAND_CLICK", translationExpandListener, BusType.UI_BUS)
    EventBus.register("CHAT_SEND_CLICK", sendClickListener, BusType.UI_BUS)
    EventBus.register("ON_HIDE_CHAT_PANEL", hideChatPanelListener, BusType.UI_BUS)
    EventBus.register("MORE_BTN", moreButtonListener, BusType.UI_BUS)
    EventBus.register("PANEL_CLOSE", panelCloseListener, BusType.UI_BUS)
    EventBus.register("SHOW_KEYBOARD", showKeyboardListener, BusType.UI_BUS)
    EventBus.register("CHAT_MAX_CHARACTERS_REACHED", maxCharactersListener, BusType.UI_BUS)
    EventBus.register("ON_BIZ_CHAT_HELP_CENTRE", helpCentreListener, BusType.UI_BUS)
  }

  /**
   * Must keep exactly the keys, instances and bus type used in register, or listeners stay
   * attached after this call.
   */
  override fun unregister() {
    EventBus.unregister("LOGIN_SUCCESS", loginSuccessListener, BusType.NETWORK_BUS)
    EventBus.unregister("BIZ_CHAT_CMD_READ_ONLY", readOnlyListener, BusType.NETWORK_BUS)
    EventBus.unregister(
        "BIZ_CHAT_MESSAGE_ARRIVED_DATA", messageArrivedDataListener, BusType.NETWORK_BUS)
    EventBus.unregister(
        "BIZ_CHAT_MESSAGE_ARRIVED_NO_DATA", messageArrivedNoDataListener, BusType.NETWORK_BUS)
    EventBus.unregister("BIZ_CHAT_MESSAGE_ARRIVED", messageArrivedListener, BusType.NETWORK_BUS)
    EventBus.unregister("BIZ_CHAT_LOCAL_SEND", localSendListener, BusType.NETWORK_BUS)
    EventBus.unregister("BIZ_CHAT_SEND_SUCCESS", sendSuccessListener, BusType.NETWORK_BUS)
    EventBus.unregister(
        "BIZ_CHAT_MESSAGE_ID_LIST_RESPONSE_SUCCESS",
        messageIdListListener,
        BusType.NETWORK_BUS)
    EventBus.unregister("BIZ_CHAT_MESSAGES_SAVED", messagesSavedListener, BusType.NETWORK_BUS)
    EventBus.unregister("BIZ_CHAT_MESSAGE_LOAD", messageLoadListener, BusType.NETWORK_BUS)
    EventBus.unregister("CHAT_MSG_RESEND", resendListener, BusType.NETWORK_BUS)
    EventBus.unregister(
        "BIZ_CHAT_GET_MESSAGE_SHORTCUTS", messageShortcutsListener, BusType.NETWORK_BUS)
    EventBus.unregister("BIZ_CHAT_INFO_LOAD", chatInfoLoadListener, BusType.NETWORK_BUS)
    EventBus.unregister("BIZ_CHAT_INFO_LOCAL_LOAD", chatInfoLoadListener, BusType.NETWORK_BUS)
  }

  /**
   * Mirrors registerUI key for key on UI_BUS.
   */
  override fun unregisterUI() {
    EventBus.unregister("ON_SEND", onSendListener, BusType.UI_BUS)
    EventBus.unregister("CHAT_TRANSLATION_EXPAND_CLICK", translationExpandListener, BusType.UI_BUS)
    EventBus.unregister("CHAT_SEND_CLICK", sendClickListener, BusType.UI_BUS)
    EventBus.unregister("ON_HIDE_CHAT_PANEL", hideChatPanelListener, BusType.UI_BUS)
    EventBus.unregister("MORE_BTN", moreButtonListener, BusType.UI_BUS)
    EventBus.unregister("PANEL_CLOSE", panelCloseListener, BusType.UI_BUS)
    EventBus.unregister("SHOW_KEYBOARD", showKeyboardListener, BusType.UI_BUS)
    EventBus.unregister("CHAT_MAX_CHARACTERS_REACHED", maxCharactersListener, BusType.UI_BUS)
    EventBus.unregister("ON_BIZ_CHAT_HELP_CENTRE", helpCentreListener, BusType.UI_BUS)
  }
}
