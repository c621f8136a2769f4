/*
 * Finishes setting up the to-buyer chat room view once its layout is inflated. The init block
 * registers this view as the listener on its own OnViewChangedNotifier. onFinishInflate inflates
 * sa_to_buyer_chat_view_layout a single time and fires that notifier, which calls onViewChanged.
 * onViewChanged then attaches the presenter, creates and binds the ToBuyerDataSource, adds list
 * decorations and listeners, fills the presenter's chatRoomState, registers a handle with the chat
 * SDK registry, and finally requests rendering info. Every step after the inflate relies on
 * inflated child views such as chatListView, keyboardPanel and hintText.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import android.content.Context
import android.view.View
import androidx.core.graphics.drawable.DrawableCompat
import com.ixtefen.android.appkit.tools.BBAppResource
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.dalveren.app.data.viewmodel.chat.ChatDateHeaderMessage
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.base.ForbiddenZoneItemDecoration
import com.dalveren.app.ui.base.MessageItemDecoration
import com.dalveren.app.ui.chat.JumpTarget
import com.dalveren.app.ui.chat2.ChatPageView
import com.dalveren.app.ui.chat2.utils.StickyHeaderDecoration
import com.dalveren.app.ui.subaccount.SubaccountExecutors
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.GetRenderingInfoInteractor
import com.dalveren.ar.R
import com.dalveren.sdk.modules.chat.ChatModule
import com.dalveren.sdk.modules.chat.internal.ChatRoomContext
import com.dalveren.sdk.modules.chat.internal.ChatRoomHandle
import kotlinx.android.synthetic.main.sa_to_buyer_chat_view_layout.view.*
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class ToBuyerChatView_(
    context: Context,
    bizId: Int,
    chatIdentity: ChatRoomKey,
    intention: ChatIntention,
    jumpType: JumpTarget,
    convId: String?,
    entryPoint: Int
): ToBuyerChatView(
    context,
    bizId,
    chatIdentity,
    intention,
    jumpType,
    convId,
    entryPoint
), HasViews, OnViewChangedListener {

    /**
     * Guards onFinishInflate so the layout is added to this view only once, even if the method
     * runs again.
     */
    private var inflated = false
    private val viewNotifier = OnViewChangedNotifier()

    init {
        // The shared notifier is swapped for this view's own one just long enough to register the
        // listener, then put back. The registration lands on viewNotifier, and any other view
        // keeps the notifier it had.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    override fun <T : View> internalFindViewById(id: Int): T? {
        return findViewById(id)
    }

    public override fun onFinishInflate() {
        if (!inflated) {
            inflated = true
            inflate(this.context, R.layout.sa_to_buyer_chat_view_layout, this)
            // Calls onViewChanged on the listener registered in init. It must come after inflate,
            // because the wiring there reads the inflated child views.
            viewNotifier.notifyViewChanged(this)
        }
        super.onFinishInflate()
    }

    override fun onViewChanged(hasViews: HasViews) {
        mScope.register(mPresenter)
        mPresenter.data = this
        mPresenter.onViewAttached()
        // A new ChatIntention built from intention. This one instance is shared by the data source
        // and by chatRoomState.firstIntention, while curIntention below gets a separate instance.
        val copy = ChatIntention(intention)
        // The data source starts with startTime 0. Every sync and page request it makes sends that
        // value.
        ownerComponent = ToBuyerDataSource(context, bizId, 0, copy)
        chatListView.setSyncMessageExecutor(SubaccountExecutors.executor)
        chatListView.chatListInjector = ChatListInjector(this)
        // The header setup below expects recyclerView.adapter to be a
        // ChatPageView.ChatMessageAdapter once this binding is done, and throws
        // IllegalArgumentException otherwise.
        chatListView.bindAdapter(messageAdapter, ownerComponent)
        // listView is lateinit in ToBuyerDataSource, and its getMessages reads
        // listView.chatCursor. A fetch made before this assignment would throw.
        ownerComponent.listView = chatListView
        chatListView.addGoToLastMessageBtn(
            R.drawable.sp_ic_back_to_bottom,
            bottomMargin = ScreenSize.dp(50)
        )

        // Sticky date header drawn over the message list
        val recyclerView = chatListView.chatListView
        val adapter = recyclerView.adapter as? ChatPageView.ChatMessageAdapter ?: throw IllegalArgumentException()
        val viewTypeResolver = adapter.itemViewFactory
        // A throwaway header message with time 0 exists only to ask the item factory which view
        // type date headers get. StickyHeaderDecoration is then given that type.
        val dateHeader: ChatMessage = ChatDateHeaderMessage()
        dateHeader.generatedId = "date_header_0"
        dateHeader.time = 0
        val headerViewType = viewTypeResolver.getViewType(dateHeader, 0)
        val dateHeaderDecoration = StickyHeaderDecoration(recyclerView, headerViewType)
        recyclerView.addItemDecoration(dateHeaderDecoration)
        // This fully qualified ChatScrollListener is a different class from the one added below.
        // It is handed the sticky header decoration.
        recyclerView.addOnScrollListener(com.dalveren.app.domain.data.ChatScrollListener(dateHeaderDecoration))

        chatListView.chatListView.addItemDecoration(MessageItemDecoration())
        // The forbidden-zone decoration is added only if the store is enabled at setup time.
        // Nothing here adds or removes it later.
        if (forbiddenZoneStore.isEnabled()) {
            chatListView.chatListView.addItemDecoration(ForbiddenZoneItemDecoration())
        }
        chatListView.addScrollListener(ChatScrollListener(this))
        chatListView.setOnListRefreshListener(this)
        chatListView.setOnFetchLocalMessageListener(mPresenter)
        keyboardPanel.setKeyboardCallback(this)

        // mutate() gives this drawable its own state, so the tint does not change other users of
        // the same resource. The value -0x1 is 0xFFFFFFFF, which is opaque white.
        val hintDrawable = BBAppResource.drawable(R.drawable.com_ixtefen_shopee_ic_arrow_down).mutate()
        val newDrawable = DrawableCompat.wrap(hintDrawable)
        DrawableCompat.setTint(newDrawable, -0x1)
        hintText.setCompoundDrawablesWithIntrinsicBounds(null, null, newDrawable, null)
        hintText.setOnClickListener(HintClickListener(this))

        initViews()
        initListeners()
        searchNavigationView.searchNavigationListener = ChatSearchListener(this)
        restartConvBtn.setOnClickListener(RestartConversationListener(this))
        // The restart overlay starts hidden.
        restartConvOverlayContainer.visibility = View.GONE

        val presenter = mPresenter
        val curIntention = ChatIntention(intention)
        // bizId is stored as selectedIndex, and that stored value is what gets sent as the first
        // rendering-info parameter below.
        presenter.chatRoomState.selectedIndex = bizId
        presenter.chatRoomState.firstIntention = copy
        presenter.chatRoomState.curIntention = curIntention
        presenter.chatRoomState.entryPoint = entryPoint

        // Register the chat room views with the chat SDK, keyed by the view's context
        val chatRoomRegistry = ChatModule.getInstance().chatRoomRegistry
        val viewContext = presenter.data.context
        val builder = ChatRoomContext.Builder()
        builder.recyclerView = presenter.data.chatListView.chatListView
        builder.view = presenter.data
        val chatRoomContext = builder.build()
        // Handles are keyed by the string form of the context's hashCode. A second chat room view
        // on the same context would replace this entry.
        chatRoomRegistry.handles[viewContext.hashCode().toString()] = ChatRoomHandle(chatRoomContext)

        // The progress indicator is shown before the request is posted. The request carries
        // selectedIndex, the chat identity, the jump type and the presenter's requestId.
        presenter.data.showProgress()
        presenter.getRenderingInfoInteractor.post2(
            GetRenderingInfoInteractor.GetRenderingInfoParams(
                presenter.chatRoomState.selectedIndex,
                chatIdentity,
                jumpType,
                presenter.requestId
            )
        )
    }
}
