/*
 * Builds the business-chat screen in code. The constructor registers the view for view-change
 * events. onFinishInflate inflates the layout once and fires those events, and onViewChanged then
 * wires the whole screen. That wiring adds click handlers and the message list with its layout
 * manager, adapter, decorations and load-more helper. It also tints the hint arrow, appends a tag
 * to the action-bar title, and hands the ids to the presenter before starting its requests. The
 * presenter is the shared piece: it becomes the data target, the load-more callback and the owner
 * of every interactor called here.
 */
package com.dalveren.app.ui.bizchat

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.dalveren.app.data.viewmodel.chat.ChatDateHeaderMessage
import com.dalveren.app.domain.data.ChatScrollListener
import com.dalveren.app.domain.interactor.bizchat.GetBizChatConversationInfoInteractor.ConversationInfoRequest
import com.dalveren.app.domain.interactor.bizchat.GetBizChatMessageShortcutInteractor.ShortcutRequest
import com.dalveren.app.ui.base.ChatMessageItemDecoration
import com.dalveren.app.ui.base.ForbiddenZoneItemDecoration
import com.dalveren.app.ui.chat2.ChatCellRegistry
import com.dalveren.app.ui.chat2.ChatLayoutManager
import com.dalveren.app.ui.chat2.ChatRecyclerView
import com.dalveren.app.ui.chat2.ChatPageView
import com.dalveren.app.ui.chat2.KeyboardPane_
import com.dalveren.app.ui.chat2.send.ChatSendView2_
import com.dalveren.app.ui.chat2.utils.StickyHeaderDecoration
import com.dalveren.app.ui.common.recyclerview.LoadMoreHelper
import com.dalveren.ar.R
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class BizChatView2 : BizChatView, HasViews, OnViewChangedListener {
    /**
     * Guards onFinishInflate so the layout is inflated and listeners are notified only the first
     * time, even if the method runs again.
     */
    var inflated: Boolean = false
    val viewHelper = OnViewChangedNotifier()
    /**
     * The cast to T is unchecked, so asking for the wrong view type fails later, where the result
     * is used, not here.
     */
    override fun <T : View?> internalFindViewById(resId: Int): T {
        return findViewById<View>(resId) as T
    }

    public override fun onFinishInflate() {
        if (!inflated) {
            inflated = true
            // Attaches the layout's views to this view, which is what lets onViewChanged find them
            // by id right after.
            FrameLayout.inflate(context, R.layout.biz_chat_view_layout, this)
            viewHelper.notifyViewChanged(this)
        }
        super.onFinishInflate()
    }

    constructor(context: Context, bizId: Int, convId: Long, orderId: String) : super(
        context,
        bizId,
        convId,
        orderId
    ) {
        // The static notifier is swapped to this view's own helper only while registering, so the
        // listener lands in viewHelper; the previous notifier is then put back for whatever else
        // is being built.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }


    /**
     * Reached through viewHelper when onFinishInflate first inflates the layout, so every lookup
     * by id below expects the inflated views to exist.
     */
    override fun onViewChanged(viewFinder: HasViews) {
        val lastMessageView = viewFinder.internalFindViewById<View>(
            R.id.hintText
        )
        val scrollToLastMessageBtn = viewFinder.internalFindViewById<View>(
            R.id.goToLastMessageBtn
        )
        // Either click target may be absent from the layout; a missing view just leaves that
        // handler unset.
        if (lastMessageView != null) {
            lastMessageView.setOnClickListener({
                smoothScrollToLatest()
                // Tapping the hint scrolls and also hides it, while the arrow button only scrolls
                // and stays as it was.
                findViewById<TextView>(R.id.hintText).visibility = View.GONE
            })
        }
        if (scrollToLastMessageBtn != null) {
            scrollToLastMessageBtn.setOnClickListener({ smoothScrollToLatest() })
        }
        mScope.register(mPresenter)
        mPresenter.data = this
        mPresenter.onStop()


        mLayoutManager = ChatLayoutManager(context).apply {
            reverseLayout = true
        }
        findViewById<ChatRecyclerView>(R.id.chatListView).layoutManager = mLayoutManager

        val registry = ChatCellRegistry()
        mAdapter = ChatPageView.ChatMessageAdapter(registry)
        // With change animations turned off below, an item updated in place is rebound without the
        // default cross-fade; the cast throws if the list's animator is not a SimpleItemAnimator.
        findViewById<ChatRecyclerView>(R.id.chatListView).adapter = mAdapter
        (findViewById<ChatRecyclerView>(R.id.chatListView).itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false

        val recycler = findViewById<ChatRecyclerView>(R.id.chatListView)
        // Reads the adapter back from the list; the throw fires only if the adapter is no longer
        // the ChatMessageAdapter set above.
        val adapter = recycler.adapter as? ChatPageView.ChatMessageAdapter ?: throw IllegalArgumentException()
        val itemViewFactory = adapter.itemViewFactory
        // A throwaway date-header message (id date_header_0, time 0, position 0) exists only to
        // ask the factory which view type date headers get, and that type is handed to the sticky
        // decoration.
        val type = itemViewFactory.getViewType(
            ChatDateHeaderMessage().also {
                it.generatedId = "date_header_0"
                it.time = 0
            },
            0
        )
        val decoration = StickyHeaderDecoration(
            recycler,
            type
        )
        recycler.addItemDecoration(
            decoration
        )
        // The scroll listener gets the same decoration instance that was just added, so both work
        // on one object.
        recycler.addOnScrollListener(
            ChatScrollListener(decoration)
        )
        // Decorations draw in the order added: first the sticky header, then
        // ChatMessageItemDecoration, then ForbiddenZoneItemDecoration only if its store is
        // enabled.
        findViewById<ChatRecyclerView>(R.id.chatListView).addItemDecoration(
            ChatMessageItemDecoration()
        )
        if (forbiddenZoneStore.isEnabled()) {
            findViewById<ChatRecyclerView>(R.id.chatListView).addItemDecoration(
                ForbiddenZoneItemDecoration()
            )
        }

        val loadMoreHelper = LoadMoreHelper(
            findViewById<ChatRecyclerView>(R.id.chatListView),
            mAdapter
        )
        // The load-more helper is kept as mChatHelper and reports to the presenter, with a
        // BizChatScrollListener for this view set as its delegate scroll listener.
        mChatHelper = loadMoreHelper
        loadMoreHelper.callback = mPresenter
        loadMoreHelper.delegateScrollListener = BizChatScrollListener(this)
        findViewById<KeyboardPane_>(R.id.keyboardPanel).setKeyboardCallback(this)

        // mutate() gives this drawable its own state, so tinting it white does not recolor other
        // uses of the same arrow resource.
        val drawable =
            androidx.core.graphics.drawable.DrawableCompat.wrap(AppKitTools.drawable(R.drawable.com_ixtefen_shopee_ic_arrow_down).mutate())
        androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, Color.WHITE)
        // The arrow goes in the right-hand slot of the hint text, with no other compound
        // drawables.
        findViewById<TextView>(R.id.hintText).setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            drawable,
            null
        )

        updateTitle()

        // The tag is added only when the action bar's container is a LinearLayout and its title is
        // a TextView; otherwise the header stays as updateTitle left it.
        val titleHeadingContainer = mActionBar.titleHeadingContainer as? LinearLayout
        if (titleHeadingContainer != null) {
            val titleView = mActionBar.titleView as? TextView
            if (titleView != null) {
                // set width of title and heading container to wrap_content
                titleHeadingContainer.layoutParams = titleHeadingContainer.layoutParams.apply {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                }

                // The title becomes wrap_content with weight 1 inside a wrap_content container, so
                // the tag appended after it sits beside the title text.
                titleView.layoutParams =
                    (titleView.layoutParams as? LinearLayout.LayoutParams)?.apply {
                        width = ViewGroup.LayoutParams.WRAP_CONTENT
                    }?.apply {
                        weight = 1f
                    }
                val driverTag = TextView(context)
                driverTag.apply {
                    textSize = 10f
                    setTextColor(AppKitTools.color(R.color.black54))
                    setBackgroundResource(R.drawable.border_all_sides)
                    setPadding(
                        ScreenSize.dp(4),
                        ScreenSize.dp(2),
                        ScreenSize.dp(4),
                        ScreenSize.dp(2)
                    )
                    text = AppKitTools.string(R.string.sp_driver_tag)
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        leftMargin = ScreenSize.dp(4)
                        // Both margins are set to 4 dp so the gap holds whether absolute or
                        // relative margins are resolved.
                        marginStart = ScreenSize.dp(4)
                        gravity = Gravity.CENTER_VERTICAL
                    }
                }


                // arrange components
                titleHeadingContainer.addView(driverTag, driverTag.layoutParams)
            }
        }

        // The ids go into the presenter and its sender first, because the requests below read
        // bizId and convId back from the presenter.
        mPresenter.bizId = bizId
        mPresenter.convId = convId
        mPresenter.sessionKey = orderId
        mPresenter.mBizChatMessageSender.bizId = bizId
        mPresenter.mBizChatMessageSender.convId = convId
        // Marks the conversation read, then schedules the conversation-info and shortcut requests,
        // and only then calls loadAroundMessage with 0L.
        mPresenter.mMarkAsReadBizChatInteractor.markAsRead(bizId, convId)
        mPresenter.mGetBizChatInfoInteractor.schedule(
            ConversationInfoRequest(
                mPresenter.requestKey, mPresenter.bizId, mPresenter.convId
            )
        )
        mPresenter.mGetBizChatMessageShortcutInteractor.schedule(ShortcutRequest(mPresenter.bizId))
        mPresenter.loadAroundMessage(0L)

        findViewById<ChatSendView2_>(R.id.chatSendView).panel.visibility =
            View.GONE
    }

    override fun onDetachedFromWindow() {
        // The screen is gone: onStart drops the bus handlers that onStop registered above.
        mPresenter.onStart()
        super.onDetachedFromWindow()
    }
}
