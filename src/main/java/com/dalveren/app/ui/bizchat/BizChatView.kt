/*
 * Shows one business chat conversation as a FrameLayout whose dependencies are injected from the
 * hosting context's ChatComponent. The presenter pushes messages through setMessages. That method
 * restores translation-expansion flags, prepares the cells and diffs the list into the adapter. It
 * then clears pending message ids that have arrived, showing a hint for each one, and carries out
 * any one-shot scroll request that setScrollToMessage or setScrollToBottom stored in scrollType.
 * Adapter position 0 is the newest message, and the go-to-latest button and hint text are kept in
 * step with it. The action bar's title, avatar and actions are rebuilt from bizChatInfo and
 * readOnly.
 */
package com.dalveren.app.ui.bizchat

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.LongSparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.R
import com.dalveren.app.apm.ApmManager
import com.dalveren.app.data.store.ForbiddenZoneStore
import com.dalveren.app.data.viewmodel.bizchat.BizChatInfo
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.actionbar.ActionBar
import com.dalveren.app.ui.base.HeaderFooterAdapter
import com.dalveren.app.ui.bizchat.uihelper.CommerceBizChatUIHelper
import com.dalveren.app.ui.bizchat.uihelper.ShopeeFoodDriverPlaceholder
import com.dalveren.app.ui.bizchat.uihelper.BizChatUIHelper
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.chat.cell.ChatCellManager
import com.dalveren.app.ui.chat2.ChatPageView
import com.dalveren.app.ui.chat2.ChatRecyclerView
import com.dalveren.app.ui.chat2.KeyboardPane_
import com.dalveren.app.ui.chat2.ResizableChatLayout
import com.dalveren.app.ui.chat2.scroll.ChatScrollHelper
import com.dalveren.app.ui.chat2.send.ChatSendView2_
import com.dalveren.app.ui.chat2.send.ChatShortcutView
import com.dalveren.app.ui.chat2.utils.ChatListPlaceholders
import com.dalveren.app.ui.common.AvatarView
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.ui.common.recyclerview.ChatSmoothScroller
import com.dalveren.app.ui.common.recyclerview.LoadMoreHelper
import com.dalveren.app.util.ActivityScope
import com.dalveren.app.util.CrashReporter
import com.dalveren.app.util.ImageLoadHelper2
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.ValueProvider
import com.dalveren.app.util.deeplink.DeepLinkOpener
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import java.util.ArrayList
import java.util.Locale
import java.util.Objects
import javax.inject.Inject

/**
 * bizId picks the UI helper used for the fallback title and decides whether the help action is
 * considered; convId and orderId are only stored here.
 */
open class BizChatView(
    context: Context,
    val bizId: Int,
    val convId: Long,
    val orderId: String?
) : FrameLayout(context), ResizableChatLayout.KeyboardCallback {
    @Inject
    lateinit var mScope: ActivityScope

    @Inject
    lateinit var mPresenter: BizChatPresenter

    @Inject
    lateinit var forbiddenZoneStore: ForbiddenZoneStore

    @Inject
    lateinit var mProgress: LoadingOverlay

    /**
     * Not injected, so it must be assigned before updateTitle or updateActionBarItems runs;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mActionBar: ActionBar

    @Inject
    lateinit var mUserInfo: UserInfo

    @Inject
    lateinit var mFabricClient: CrashReporter

    @Inject
    lateinit var mActivity: Activity

    @Inject
    lateinit var mNavigator: Navigator

    /**
     * Must be assigned before setMessages or findMessagePosition runs, because both read its
     * items.
     */
    lateinit var mAdapter: HeaderFooterAdapter<ChatMessage>

    lateinit var mLayoutManager: LinearLayoutManager

    lateinit var mChatHelper: LoadMoreHelper

    /**
     * Stays null until setChatInfo runs; until then the title falls back and the call action is
     * left out.
     */
    @JvmField
    var bizChatInfo: BizChatInfo? = null
    /**
     * Set only by setReadOnlyMode; while true, updateActionBarItems adds no call action.
     */
    var readOnly = false
    /**
     * Holds the list from the previous update, which becomes the old side of the next diff.
     */
    private var messageList: List<ChatMessage> = ArrayList()
    /**
     * Keyed by message id and read by setMessages; an id with no entry counts as collapsed.
     */
    val translationExpanded = LongSparseArray<Boolean>()
    /**
     * bizId 1 and 4 pick a helper, and any other id yields null, so the title can end up as the
     * empty string.
     */
    private val mBizChatUIHelper: BizChatUIHelper? by lazy {
        when (bizId) {
            1 -> ShopeeFoodDriverPlaceholder()
            4 -> CommerceBizChatUIHelper()
            else -> null
        }
    }
    /**
     * One-shot scroll request. setMessages resets it to NO_SCROLL only after acting on it, so a
     * target not yet in the list is retried on the next setMessages.
     */
    private var scrollType: ChatScrollHelper = ChatScrollHelper.Defaults.NO_SCROLL

    /**
     * The context must implement ValueProvider and supply a ChatComponent, or the casts throw.
     * Injecting here makes the injected fields ready before any method runs.
     */
    init {
        ((context as ValueProvider<*>).get() as ChatComponent).inject(this)
    }

    /**
     * Title fallback order: participantName if non-empty, then the helper's placeholder, then "".
     * For example, with an empty name and bizId 2 the helper is null, so the title is "".
     */
    fun updateTitle() {
        if (bizChatInfo != null) {
            updateActionBarItems()
        }
        val info = bizChatInfo
        val title =
            if (TextUtils.isEmpty(info?.participantName)) mBizChatUIHelper?.placeholder else info?.participantName
        val avatar = info?.participantAvatar ?: ""
        mActionBar.title = title ?: ""
        var avatarView: AvatarView?
        val userId = info?.participantId ?: -1L
        val container =
            mActionBar.titleContainer
        // With no title container, the avatar is skipped and only the text title is set.
        if (container != null) {
            avatarView = container.findViewById(R.id.chat_action_bar_avatar)
            // The avatar layout is inflated only on the first call, so the title text layout is
            // adjusted once; later calls reuse the same view.
            if (avatarView == null) {
                LayoutInflater.from(context).inflate(R.layout.chat_action_bar_avatar, container)
                avatarView = container.findViewById<View>(R.id.chat_action_bar_avatar) as AvatarView
                val titleTextContainer = mActionBar.titleTextContainer
                val params = titleTextContainer?.layoutParams
                // Both RIGHT_OF and END_OF are added so the text sits beside the avatar in
                // left-to-right and right-to-left layouts.
                if (titleTextContainer != null && params is RelativeLayout.LayoutParams) {
                    params.addRule(
                        RelativeLayout.RIGHT_OF,
                        R.id.chat_action_bar_avatar_container
                    )
                    params.addRule(RelativeLayout.END_OF, R.id.chat_action_bar_avatar_container)
                    titleTextContainer.layoutParams = params
                    titleTextContainer.setPadding(
                        resources.getDimensionPixelSize(R.dimen.chat_title_text_padding),
                        0,
                        resources.getDimensionPixelSize(R.dimen.chat_action_bar_additional_margin),
                        0
                    )
                }
            }
            // A non-empty avatar id is appended to the media base to form the URL and loaded
            // asynchronously; an empty one shows the default drawable.
            if (avatar.isNotEmpty()) {
                val avatarUrl = "http://media.example/file/$avatar"
                avatarView.userId = userId
                avatarView.avatarUrl = avatarUrl
                val context = avatarView.getContext()
                val helper = ImageLoadHelper2(context)
                helper.imageUrl = avatarView.avatarUrl
                helper.loadImage(avatarView)
            } else {
                avatarView.userId = userId
                avatarView.setImageResource(R.drawable.default_avatar)
            }
            avatarView.setCustomClickListener(AvatarClickHandler())
        }
    }

    override fun onKeyboardHidden() {
        post { findViewById<ChatSendView2_>(R.id.chatSendView).reset() }
    }

    /**
     * All actions are removed first so that repeated calls rebuild the bar instead of adding
     * duplicates.
     */
    fun updateActionBarItems() {
        mActionBar.removeAllActions()
        if (!readOnly) {
            val info = bizChatInfo
            if (info != null) {
                val participantPhone = info.participantPhone
                // The call action appears only when the chat is writable and the participant phone
                // is non-null and not blank.
                if (participantPhone != null && participantPhone.isNotBlank()) {
                    mActionBar.addAction(object :
                        ActionBar.ActionBarItem("call", R.drawable.ic_shopee_call) {
                        override fun onActionClicked() {
                            try {
                                // Any throwable, including a context that is not an Activity, is
                                // dropped with no feedback to the user.
                                val activity = context as Activity
                                // The phone is read again at click time, so it reflects the latest
                                // bizChatInfo rather than the value present when the action was
                                // added.
                                val phone = bizChatInfo?.participantPhone
                                if (phone != null) {
                                    DeepLinkOpener.callPhoneNumber(activity, phone)
                                }
                            } catch (ignored: Throwable) {
                            }
                        }
                    })
                }
            }
        }
        // Region check; never true in this build
        if (bizId == 1 && "AR" == "VN") {
            mActionBar.addAction(object : ActionBar.ActionBarItem(
                "HELP_CENTRE",
                R.drawable.ic_biz_chat_help_centre
            ) {
                override fun onActionClicked() {
                    val presenter = mPresenter
                    if (presenter.bizId == 1) {
                        Objects.requireNonNull(presenter.navigator)
                    }
                }
            })
        }
    }

    /**
     * Linear scan of the adapter items that returns the first matching index, or -1. Callers add 1
     * to this index before passing it to the layout manager.
     */
    fun findMessagePosition(messageId: Long): Int {
        val messages = mAdapter.items
        for (i in messages.indices) {
            if (messageId == messages[i].messageId) {
                return i
            }
        }
        return -1
    }

    /**
     * Posted so the scroll runs after the keyboard resize is laid out. The send view is reset only
     * when no keyboard-pane popup is open.
     */
    override fun onKeyboardShown(top: Int) {
        post {
            scrollToLatest()
            if (!findViewById<KeyboardPane_>(R.id.keyboardPanel).isPopupShowing) {
                findViewById<ChatSendView2_>(R.id.chatSendView).reset()
            }
        }
    }

    fun resetInputPanels() {
        findViewById<ChatSendView2_>(R.id.chatSendView).reset()
        findViewById<KeyboardPane_>(R.id.keyboardPanel).hideKeyboardAndReset()
    }

    /**
     * Only changes the view when it is visible, so repeated calls are harmless.
     */
    fun hideHintText() {
        findViewById<TextView>(R.id.hintText).let {
            if (it.visibility == View.VISIBLE) {
                it.visibility = View.GONE
            }
        }
    }

    /**
     * If the presenter already holds the newest page, this jumps to position 0. Otherwise it asks
     * the presenter to load around id 0 (the same "latest" marker that setMessages handles) and
     * does not scroll in this call.
     */
    fun scrollToLatest() {
        if (mPresenter.isAtLatest) {
            findViewById<ChatRecyclerView>(R.id.chatListView).scrollToPosition(DEFAULT_POSITION)
            updateGoToLastButton()
        } else {
            mPresenter.loadAroundMessage(0L)
        }
        hideHintText()
    }

    /**
     * The placeholder messages are added only to the copies used for the diff. The adapter items
     * must be replaced before dispatchUpdatesTo, so that the change notifications bind the new
     * data. Move detection is off.
     */
    fun updateMessages(messages: List<ChatMessage>, smartSplit: Boolean) {
        val oldList: MutableList<ChatMessage> = ArrayList(messageList)
        val newList: MutableList<ChatMessage> = ArrayList(messages)
        ChatListPlaceholders.addPlaceholderMessages(smartSplit, oldList, newList)
        mAdapter.items = ArrayList(messages)
        val diffResult =
            DiffUtil.calculateDiff(ChatPageView.MessageDiffCallback(oldList, newList), false)
        diffResult.dispatchUpdatesTo(mAdapter)
        // A copy is stored so that later changes to the caller's list do not alter the next diff's
        // old side.
        messageList = ArrayList(messages)
    }


    fun closeKeyboardPane() {
        findViewById<ChatSendView2_>(R.id.chatSendView).reset()
        findViewById<KeyboardPane_>(R.id.keyboardPanel).dismissPopupIfShown()
    }

    /**
     * Expansion flags are set before the cells are prepared and the list is diffed, so the cells
     * are bound with the correct state.
     */
    fun setMessages(messages: List<ChatMessage>) {
        for (item in messages) {
            val isExpanded = translationExpanded[item.messageId]
            if (isExpanded == null) {
                item.isTranslationViewExpanded = AppKitTools.isTrue(false)
            } else {
                item.isTranslationViewExpanded = AppKitTools.isTrue(isExpanded)
            }
        }
        val cellManager = ChatCellManager.getInstance()
        cellManager.prepareMessages(messages)
        updateMessages(messages, false)
        // Ids are collected and removed after the loops, so pendingMessageIds is not modified
        // while it is being iterated.
        val removedPendingMessages = ArrayList<Long>()
        if (mPresenter.pendingMessageIds.isNotEmpty()) {
            for (pendingMessageId in mPresenter.pendingMessageIds) {
                for (msg in messages) {
                    if (pendingMessageId == msg.messageId) {
                        // When position 0 is visible, updateHintText calls setScrollToBottom. The
                        // when below then reads that request in this same call and smooth-scrolls
                        // to the newest message.
                        updateHintText(msg)
                        removedPendingMessages.add(pendingMessageId)
                    }
                }
            }
        }
        for (mark in removedPendingMessages) {
            mPresenter.pendingMessageIds.remove(mark)
        }
        when (val scrollMsg = scrollType) {
            is ChatScrollHelper.ScrollToMessageId -> {
                val messageId: Long = scrollMsg.messageId
                val scrollStyle = scrollMsg.style
                val isSmooth = scrollMsg.isAnimated
                // Id 0 means "newest message" rather than a real message.
                if (messageId == 0L) {
                    if (isSmooth) {
                        smoothScrollToLatest()
                    } else {
                        scrollToLatest()
                    }
                    hideHintText()
                    scrollType = ChatScrollHelper.Defaults.NO_SCROLL
                } else {
                    // When the message is missing, scrollType is kept so the next setMessages can
                    // retry.
                    val pos = findMessagePosition(messageId)
                    if (pos >= 0) {
                        // Jump to within ten items of the target before smooth scrolling to it
                        when (scrollStyle.ordinal) {
                            // A jump lands near the target so the smooth scroll stays short. With
                            // pos 25, style 0 jumps to 16 and style 1 jumps to 36 (capped at
                            // itemCount - 1); with pos 3, style 0 is clamped to 0.
                            0 -> findViewById<ChatRecyclerView>(R.id.chatListView).scrollToPosition(
                                Math.max(
                                    pos + 1 - 10,
                                    0
                                )
                            )
                            1 -> findViewById<ChatRecyclerView>(R.id.chatListView).scrollToPosition(
                                Math.min(
                                    pos + 1 + 10,
                                    mAdapter.itemCount - 1
                                )
                            )
                            else -> {
                            }
                        }
                        scrollToMessage(messageId)
                        scrollType = ChatScrollHelper.Defaults.NO_SCROLL
                    }
                }
            }
            else -> {
            }
        }
        updateGoToLastButton()
    }

    /**
     * Animated version of scrollToLatest. Unlike scrollToLatest, it does not hide the hint, so
     * setMessages hides it afterwards.
     */
    fun smoothScrollToLatest() {
        if (mPresenter.isAtLatest) {
            findViewById<ChatRecyclerView>(R.id.chatListView).smoothScrollToPosition(0)
            updateGoToLastButton()
        } else {
            mPresenter.loadAroundMessage(0L)
        }
    }

    /**
     * Does nothing when the id is not in the adapter. Otherwise it smooth-scrolls to the shifted
     * index pos + 1.
     */
    fun scrollToMessage(messageId: Long) {
        val pos = findMessagePosition(messageId)
        if (pos >= 0) {
            val scroller = ChatSmoothScroller(context)
            scroller.targetPosition = pos + 1
            mLayoutManager.startSmoothScroll(scroller)
            updateGoToLastButton()
        }
    }

    /**
     * Only records the request, which takes effect on the next setMessages. The position is always
     * Center.
     */
    fun setScrollToMessage(
        messageId: Long,
        isSmooth: Boolean,
        scrollStyle: ChatScrollHelper.ScrollStyle
    ) {
        scrollType = ChatScrollHelper.ScrollToMessageId(
            messageId,
            isSmooth,
            scrollStyle,
            ChatScrollHelper.ScrollPosition.Center
        )
    }

    /**
     * Passing false cancels any pending request, including one for a specific message.
     */
    fun setScrollToBottom(scrollToBottom: Boolean, isSmooth: Boolean) {
        if (scrollToBottom) {
            setScrollToMessage(0L, isSmooth, ChatScrollHelper.ScrollStyle.NONE)
        } else {
            scrollType = ChatScrollHelper.Defaults.NO_SCROLL
        }
    }

    /**
     * The sender is the local user (username or placeholder) or the participant (name or
     * placeholder).
     */
    fun updateHintText(message: ChatMessage) {
        val senderName: String
        senderName = if (message.fromUserId == mUserInfo.userId) {
            if (mUserInfo.username != null) mUserInfo.username else AppKitTools.getString(R.string.sp_user_name_placeholder)
        } else {
            bizChatInfo?.participantName ?: AppKitTools.getString(
                R.string.sp_user_name_placeholder
            )
        }

        // A first visible position above 0 means the user has scrolled away from the newest
        // message, so a hint is shown; otherwise a smooth scroll to the newest message is
        // requested instead.
        if (mLayoutManager.findFirstVisibleItemPosition() > 0) {
            try {
                // hintText is used as the format string with senderName as its argument. A
                // malformed format throws, which shows the generic label and is reported to three
                // sinks.
                findViewById<TextView>(R.id.hintText).text =
                    String.format(Locale.getDefault(), message.hintText, senderName)
            } catch (e: Exception) {
                findViewById<TextView>(R.id.hintText).setText(R.string.sp_label_new_chat)
                Logger2.logException(e)
                mFabricClient.report(e, "Invalid Unread Hint message=" + message.hintText)
                ApmManager.getNonFatalManager().reportException(e)
            }
            findViewById<TextView>(R.id.hintText).visibility = View.VISIBLE
        } else {
            setScrollToBottom(true, true)
        }
    }

    /**
     * readOnly is set before updateActionBarItems, so the call action is left out of the rebuilt
     * bar.
     */
    fun setReadOnlyMode() {
        resetInputPanels()
        findViewById<ChatShortcutView>(R.id.shortcutView).visibility = View.GONE
        findViewById<FrameLayout>(R.id.chatInputSection).visibility = View.GONE
        findViewById<TextView>(R.id.readOnlySection).visibility = View.VISIBLE
        readOnly = true
        updateActionBarItems()
    }

    /**
     * Enables input, then calls updateTitle, which also rebuilds the actions from the new info.
     */
    fun setChatInfo(info: BizChatInfo) {
        bizChatInfo = info
        findViewById<ChatSendView2_>(R.id.chatSendView).setInputEnabled(true)
        updateTitle()
    }

    /**
     * The header end loads newer messages and the footer end loads older ones, matching position 0
     * as the newest message.
     */
    fun setLoadNewerMessageEnabled(enabled: Boolean) {
        mChatHelper.headerEnabled = enabled
    }

    fun setLoadOlderMessageEnabled(enabled: Boolean) {
        mChatHelper.footerEnabled = enabled
    }

    /**
     * Posted to the list so the position is read after any pending layout. The button is hidden
     * only when position 0 is first and the presenter is at the latest page; position 0 while not
     * at the latest keeps it visible.
     */
    fun updateGoToLastButton() {
        findViewById<ChatRecyclerView>(R.id.chatListView).post(Runnable {
            val position = mLayoutManager.findFirstVisibleItemPosition()
            findViewById<ImageButton>(R.id.goToLastMessageBtn).visibility =
                if (position == 0 && mPresenter.isAtLatest) View.GONE else View.VISIBLE
        })
    }

    companion object {
        /**
         * Adapter position of the newest message.
         */
        const val DEFAULT_POSITION = 0
    }
}
