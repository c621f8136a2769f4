/*
 * Chat screen view that inflates its own layout once, binds its child views through a private
 * annotation notifier, and then wires the page presenter (the listener field) to them.
 * Construction registers the view with that notifier; onFinishInflate inflates the layout and
 * fires it, which calls onViewChanged. onViewChanged copies constructor state into the presenter
 * and registers a room handle with the chat SDK. It then builds the reversed message list with
 * adapter, paging, swipe and decorations, and only after that starts the presenter's interactors
 * and loads. The presenter and this view hold references to each other through listener.data.
 */
package com.dalveren.app.ui.chat2

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.data.viewmodel.chat.ChatDateHeaderMessage
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.data.ChatScrollListener
import com.dalveren.app.domain.interactor.chat.GetFirstUnreadMsgIdInteractor
import com.dalveren.app.domain.interactor.chat.MessageShortcutFetcher
import com.dalveren.app.domain.interactor.chat.MarkExpiredProcessingVideoMessageInteractor
import com.dalveren.app.domain.interactor.chat.SyncChatMessageUpdateInteractor
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.tracking.impression.RecyclerViewImpressionObserver
import com.dalveren.app.ui.base.ChatMessageItemDecoration
import com.dalveren.app.ui.base.DebugItemDecoration
import com.dalveren.app.ui.chat.JumpTarget
import com.dalveren.app.ui.chat2.utils.StickyHeaderDecoration
import com.dalveren.app.ui.common.recyclerview.LoadMoreHelper
import com.dalveren.ar.R
import com.dalveren.sdk.modules.chat.ChatModule
import com.dalveren.sdk.modules.chat.internal.ChatRoomContext
import com.dalveren.sdk.modules.chat.internal.ChatRoomHandle
import com.dalveren.sdk.modules.ui.react.ReactUiBridge
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class ChatView(
    context: Context,
    chatRoomId: Long,
    intention: ChatIntention,
    isFromSearch: Boolean,
    jumpTarget: JumpTarget,
    sourceId: String?,
    reactUiBridge: ReactUiBridge,
    initialIndex: Int,
    isMaskedFeatureOn: Boolean,
    entryPoint: String?,
    entryDetail: String?
) : ChatPageView(
    context,
    chatRoomId,
    intention,
    isFromSearch,
    jumpTarget,
    entryPoint ?: "",
    reactUiBridge,
    initialIndex,
    isMaskedFeatureOn,
    entryDetail ?: "",
    sourceId
),
    HasViews,
    OnViewChangedListener {
    /**
     * Guards onFinishInflate so the layout is inflated and views are bound at most once, even if
     * the framework calls it again.
     */
    private var inflated: Boolean = false
    private val viewHelper: OnViewChangedNotifier = OnViewChangedNotifier()

    init {
        // The private notifier is made current only while registering, so this view is registered
        // on viewHelper alone; restoring the previous notifier afterwards leaves any enclosing
        // registration untouched.
        val previousHelper: OnViewChangedNotifier? = OnViewChangedNotifier.replaceNotifier(viewHelper)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        OnViewChangedNotifier.replaceNotifier(previousHelper)
    }

    /**
     * Lets the notifier resolve child views by id on this view when it calls onViewChanged.
     */
    override fun <T : View> internalFindViewById(viewId: Int): T? {
        return findViewById<T>(viewId)
    }

    public override fun onFinishInflate() {
        if (!inflated) {
            inflated = true
            inflate(getContext(), R.layout.user_chat_view_layout, this)
            // Fires onViewChanged on this view, because init registered it on viewHelper; every
            // bound field is null until this point.
            viewHelper.notifyViewChanged(this)
        }
        super.onFinishInflate()
    }

    /**
     * Runs once after inflation; everything below depends on the view fields assigned at its
     * start.
     */
    override fun onViewChanged(hasViews: HasViews) {
        recyclerView = hasViews.internalFindViewById(R.id.chat_list)
        inputContainer = hasViews.internalFindViewById(R.id.chat_input_section)
        inputBar = hasViews.internalFindViewById(R.id.send_text_view)
        replyBarView = hasViews.internalFindViewById(R.id.chat_reply_view)
        blockedHintView = hasViews.internalFindViewById(R.id.chat_block_overlay)
        presenter = hasViews.internalFindViewById(R.id.keyboardPanel)
        unreadHintView = hasViews.internalFindViewById(R.id.hintText)
        shortcutView = hasViews.internalFindViewById(R.id.shortcut_view)
        holidayModeView = hasViews.internalFindViewById(R.id.notice_view_vacation)
        autoTranslationView = hasViews.internalFindViewById(R.id.notice_view_translation)
        titleView = hasViews.internalFindViewById(R.id.compact_latest_activity_bar)
        latestActivityView = hasViews.internalFindViewById(R.id.latest_activity_view)
        tipView = hasViews.internalFindViewById(R.id.activity_text)
        backgroundImage = hasViews.internalFindViewById(R.id.activity_arrow)
        searchNavigationView = hasViews.internalFindViewById(R.id.search_navigation_view)
        searchBadgeView = hasViews.internalFindViewById(R.id.notice_view_search_need_more_character)
        searchContainer = hasViews.internalFindViewById(R.id.go_to_last_message)

        unreadHintView?.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    scrollToBottom()
                    // 8 is View.GONE; clearing unreadMessageId to 0 drops the pending unread jump
                    // once the user has gone to the bottom.
                    unreadHintView.setVisibility(8)
                    unreadMessageId = 0
                }
            }
        )
        titleView?.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    latestActivityView.toggle()
                }
            }
        )
        searchContainer?.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    scrollToBottom()
                }
            }
        )
        // listener.data must point back at this view before the code below reads it for the SDK
        // context, the room handle and the unread query.
        contactHelper.register(listener)
        listener.data = (this)
        listener.onStop()
        val trackingSession = listener.blockBroadcastTracker
        // One impression observer is shared by the lifecycle tracker, which drives it, and the
        // tracking session, which keeps a reference to it.
        val impressionObserver: RecyclerViewImpressionObserver = ChatTrackingSessionTakeView1(
            trackingSession,
            this,
            recyclerView,
            trackingSession.biTrackerV3,
            null
        )
        impressionObserver.itemLookup = ChatItemLookup(this)
        lifecycleTracker.addObserver(impressionObserver)
        trackingSession.impressionObserver = impressionObserver
        val route: String? = AppUtils.getRouteFromIntent(activity.getIntent())
        // The room id is used both as the conversation id and as the seller id.
        listener.conversationId = chatRoomId
        listener.sellerId = chatRoomId
        listener.source = initialIndex
        listener.pendingSearchFlag = isFromSearch
        listener.intention = originalIntention
        listener.pendingIntention = currentIntention
        listener.forGeneric = originalIntention.forGeneric()
        listener.maskedProfileEnabled = isMaskedFeatureOn
        // pendingSearchFlag is compared with true, so a null flag skips search setup just as false
        // does.
        if (listener.pendingSearchFlag == true) {
            listener.initSearch()
        }
        listener.entryPoint = entryPoint
        listener.entryDetail = entryDetail
        listener.route = route

        // Register this chat view with the chat SDK, keyed by the view context
        val subscriberRegistry = ChatModule.getInstance().chatRoomRegistry
        // The handle is stored under the string form of the context's hash code, so views sharing
        // one context share one key.
        val viewContext = listener.data.getContext()
        val builder = ChatRoomContext.Builder()
        val chatView = listener.data
        builder.recyclerView = (chatView as ChatPageView).recyclerView
        builder.view = chatView
        builder.chatRoomId = listener.conversationId
        val requestParams = builder.build()
        val subscriber = ChatRoomHandle(requestParams)
        subscriberRegistry.handles.put(viewContext.hashCode().toString(), subscriber)

        // When this toggle is on, a message sync is posted for the conversation with 0 as its
        // first argument.
        if (listener.featureToggleManager.isEnabled("4af5459e063740fd7a6bb03ef81e180dfc8b6526e24d4c57878c9c312f377bb6", null)) {
            listener.syncChatMessageUpdateInteractor.post(SyncChatMessageUpdateInteractor.Params2(0, listener.conversationId))
        }
        // TextUtils.isEmpty treats both null and "" as empty, so the input is prefilled only when
        // the intention carries a real message.
        if (!TextUtils.isEmpty(originalIntention.message)) {
            inputBar.setText(originalIntention.message)
        }
        chatState.flagged =
            (featureToggle.isEnabled("1e9043e7ea172e98c2fd0aa6ca337fff2d9cf3b3b3765250f48d99e1ed2cbedd", null))
        chatState.pending =
            (featureToggle.isEnabled("f024f3713c7171b66a222db6c7510d5a3c457cbd945f9b1229b61b123dd7d6cd", null))

        adapter = ChatMessageAdapter(ChatCellRegistry(), listener.blockBroadcastTracker)
        layoutManager = ChatLayoutManager(getContext())
        // With reverse layout, adapter position 0 is drawn at the bottom, so the newest message
        // sits next to the input bar.
        layoutManager.setReverseLayout(true)
        recyclerView.setLayoutManager(layoutManager)
        // Paging needs the adapter created above; its callback goes to the presenter, and the
        // view's own scroll listener is passed through the helper.
        loadMoreController = LoadMoreHelper(recyclerView, adapter)
        loadMoreController.callback = (listener)
        recyclerView.setAdapter(adapter)
        loadMoreController.delegateScrollListener = (scrollListener)
        // Swiping a message row is handled by the reply callback, which also receives the shared
        // chatState.
        ItemTouchHelper(ChatSwipeReplyCallback(recyclerView, getContext(), chatState, ControllerHolder(this)))
            .attachToRecyclerView(
                recyclerView
            )

        // Sticky date header uses the view type of a date header message
        val chatAdapter = recyclerView.adapter as? ChatMessageAdapter
            ?: throw IllegalArgumentException()
        // A throwaway date header with fixed id and time 0 is built only to ask the factory which
        // view type date headers get; the sticky decoration is given that type, and the scroll
        // listener passes scroll events to it.
        val itemViewFactory = chatAdapter.itemViewFactory
        val dateHeader: ChatMessage = ChatDateHeaderMessage()
        dateHeader.setGeneratedId("date_header_0")
        dateHeader.setTime(0)
        val headerViewType = itemViewFactory.getViewType(dateHeader, 0)
        val stickyHeaderDecoration = StickyHeaderDecoration(recyclerView, headerViewType)
        recyclerView.addItemDecoration(stickyHeaderDecoration)
        recyclerView.addOnScrollListener(ChatScrollListener(stickyHeaderDecoration))

        recyclerView.addItemDecoration(ChatMessageItemDecoration())
        // Debug decoration and touch listener are added only when the store's message-debug switch
        // is on.
        if (chatStore.isChatMessageDebug()) {
            recyclerView.addItemDecoration(DebugItemDecoration())
            recyclerView.setEnableDebugTouchListener(true)
        }
        // Pending cancel-order warnings are processed for the current conversation as the target
        // user.
        listener.processPendingCancelOrderWarningInteractor.toUserId = listener.conversationId
        listener.processPendingCancelOrderWarningInteractor.execute()
        listener.markExpiredVideoInteractor.schedule(
            MarkExpiredProcessingVideoMessageInteractor.Data(
                listener.conversationId
            )
        )
        // The unread query is tagged with the presenter's hash code as a Long, together with the
        // conversation id and the view's chat source.
        listener.getFirstUnreadMsgIdInteractor.doWork(
            GetFirstUnreadMsgIdInteractor.Params2(
                listener.conversationId,
                (listener.data as ChatPageView).chatSource,
                listener.hashCode().toLong()
            )
        )
        // These loads run only after the adapter, layout manager and decorations are attached,
        // with the enter-conversation report (trackChatReferer) last.
        listener.sendPendingRequests()
        listener.loadInitialData()
        listener.messageShortcutFetcher.post(MessageShortcutFetcher.MessageShortcutParams.DEFAULT)
        listener.chatBadgeInteractor.refresh()
        listener.loadConversationData()
        listener.trackChatReferer()
        // The keyboard panel reports keyboard events back to this view.
        this.presenter.setKeyboardCallback(this)
        // mutate gives this drawable its own state, so tinting it does not change other users of
        // the same arrow resource.
        var drawable: Drawable =
            androidx.core.graphics.drawable.DrawableCompat.wrap(AppKitTools.getDrawable(R.drawable.com_ixtefen_shopee_ic_arrow_down).mutate())
        // -0x1 is the colour int 0xFFFFFFFF, opaque white.
        androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, -0x1)
        // The tinted arrow is drawn at the right end of the unread hint.
        this.unreadHintView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)

        shortcutView.setTagBackground(R.drawable.chat_shortcut_tag_background_2)
        shortcutView.setEditTagBackground(R.drawable.chat_shortcut_tag_background_2)
        shortcutView.setEditTagIcon(R.drawable.ic_chat_shortcut_edit)
        shortcutView.setTagTextColor(AppKitTools.getColor(R.color.black65))
        shortcutView.setTagTextSizeInSp(14)
        // The shortcut bar starts hidden.
        shortcutView.setVisibility(View.GONE)

        autoTranslationView.setOnDismissListener(
            HideOnClickListener(
                this
            )
        )
        searchNavigationView.searchNavigationListener = SearchNavigationListener(this)
    }
}
