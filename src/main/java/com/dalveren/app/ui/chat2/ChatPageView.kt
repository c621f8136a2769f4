/*
 * Builds the chat screen as a FrameLayout whose list, adapter, layout manager, bars and
 * collaborators are injected from the hosting activity's component during construction. Message
 * lists come in through setMessages or onMessagesLoaded. Each message is annotated with offer
 * flags, translation expansion, highlights and masked names, then diffed against currentMessages
 * and dispatched to ChatMessageAdapter. onMessagesLoaded then resolves any pending unread hint and
 * any pending scrollState request. The conversation presenter held in listener supplies search and
 * quote highlight info and decides whether newer messages can still be loaded. setToUserInfo
 * drives the title bar, action bar menu and input gating, setSearchMode swaps the input area for
 * the search navigation bar, and many state changes end by posting a footer visibility update to
 * the RecyclerView.
 */
package com.dalveren.app.ui.chat2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.text.TextUtils
import android.util.LongSparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.common.internal.Objects
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.activity.lifecycle.ActivityLifecycleHolder
import com.dalveren.app.apm.ApmManager
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.ForbiddenZoneStore
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.viewmodel.OrderDetail
import com.dalveren.app.data.viewmodel.StickerPack
import com.dalveren.app.data.viewmodel.UserData
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessageHighlightInfo
import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.manager.LivestreamStatusResyncManager
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.mediasdk.ChatMediaConfigs
import com.dalveren.app.mediasdk.ChatMediaResultHandler
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.ui.actionbar.ActionBar
import com.dalveren.app.ui.actionbar.ActionDropDownMenu
import com.dalveren.app.ui.base.HeaderFooterAdapter
import com.dalveren.app.ui.base.ViewTypeAdapter
import com.dalveren.app.ui.chat.ChatActivity
import com.dalveren.app.ui.chat.ChatActivityComponent
import com.dalveren.app.ui.chat.ChatClickListener
import com.dalveren.app.ui.chat.ChatShowListener
import com.dalveren.app.ui.chat.JumpTarget
import com.dalveren.app.ui.chat.cell.ChatCellManager
import com.dalveren.app.ui.chat.cell.ChatCellView
import com.dalveren.app.ui.chat2.block.ChatBlockController
import com.dalveren.app.ui.chat2.scroll.ChatScrollHelper
import com.dalveren.app.ui.chat2.send.ChatInputLayout
import com.dalveren.app.ui.chat2.send.ChatShortcutView
import com.ixtefen.sticker.StickerRepository
import com.dalveren.app.ui.chat2.subview.ChatReplyBarView
import com.dalveren.app.ui.chat2.utils.ChatListPlaceholders
import com.dalveren.app.ui.common.AvatarView
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.ui.common.NoticeBanner
import com.dalveren.app.ui.common.TintedImageView
import com.dalveren.app.ui.common.recyclerview.LoadMoreHelper
import com.dalveren.app.ui.photo.PhotoProxyActivity_
import com.dalveren.app.util.ActivityScope
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.HasComponent
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.friends.FriendsManager
import com.dalveren.app.web.protocol.RightItemMessage
import com.dalveren.friendcommon.bridge.bean.AddContactRequest
import com.dalveren.navigator.ActivityNavigatorHandler
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.plugins.chatinterface.shopuserdetail.CplShopDetail
import com.dalveren.sdk.modules.ui.react.ReactUiBridge
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import java.util.ArrayList
import java.util.Locale
import javax.inject.Inject

/**
 * Chat page view holding the message list, the input and reply bars, the action bar
 * menu and the in-chat search navigation.
 */
open class ChatPageView(
    context: Context,
    chatRoomId: Long,
    intention: ChatIntention,
    isFromSearch: Boolean,
    chatSource: JumpTarget,
    entryPoint: String,
    reactBridge: ReactUiBridge,
    initialIndex: Int,
    isMaskedFeatureOn: Boolean,
    entryDetail: String,
    sourceId: String?
) : FrameLayout(context), ResizableChatLayout.KeyboardCallback, ChatBlockController.BlockView {

    /**
     * Any scroll state change, including settling, schedules a visibility update. On drag or idle,
     * a first visible position of 0 means the list is at the end that jumpToLatest and
     * scrollToBottom target, so the unread hint is no longer needed.
     */
    val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE) {
                val position = layoutManager.findFirstVisibleItemPosition()
                if (position == 0) {
                    hideUnreadHint()
                }
            }
            scheduleLayoutUpdate()
        }
    }

    @Inject
    lateinit var settingConfigStore: SettingConfigStore

    @Inject
    lateinit var chatStore: ForbiddenZoneStore

    @Inject
    lateinit var userInfo: UserInfo

    @Inject
    lateinit var lifecycleTracker: ActivityLifecycleHolder

    @Inject
    lateinit var featureToggle: FeatureToggleManager

    @Inject
    lateinit var navigator: ActivityNavigatorHandler

    /**
     * setChatEnabled writes the combined input-enabled result into this shared state's flagged
     * field.
     */
    @Inject
    lateinit var chatState: ChatSelectionState

    val chatRoomId: Long
    val isFromSearch: Boolean
    val chatSource: JumpTarget
    val entryPoint: String

    /**
     * The original and current intentions are two separate ChatIntention instances built from the
     * same argument. Avatar click tracking and trackChatRoom read shopId and itemId from
     * currentIntention.
     */
    val originalIntention: ChatIntention
    val currentIntention: ChatIntention

    var reactBridge: ReactUiBridge?

    val initialIndex: Int
    val isMaskedFeatureOn: Boolean
    /**
     * These defaults are overwritten by the constructor arguments in init.
     */
    var entryDetail: String = ""
    var sourceId: String? = ""

    @Inject
    lateinit var chatRoomManager: LivestreamStatusResyncManager

    @Inject
    lateinit var adapter: ChatMessageAdapter

    @Inject
    lateinit var loadMoreController: LoadMoreHelper

    @Inject
    lateinit var layoutManager: LinearLayoutManager

    /**
     * When set, onMessagesLoaded marks every loaded message as disallowing negotiation whenever
     * the shop has offers disabled.
     */
    var shopUserDetail: CplShopDetail? = null

    @Inject
    lateinit var recyclerView: ChatRecyclerView

    @Inject
    lateinit var inputContainer: View

    @Inject
    lateinit var inputBar: ChatInputLayout

    @Inject
    lateinit var replyBarView: ChatReplyBarView

    /**
     * Set by setToUserInfo. While it is null, refreshTitleAvatar and addContact2 do nothing and
     * toUserDisplayUserName yields an empty string.
     */
    var toUserData: UserData? = null

    var thisUserData: UserData? = null

    /**
     * A non-null session id makes refreshTitleAvatar show the livestream avatar and tag instead of
     * the normal avatar. It also changes which ids go into avatar click tracking.
     */
    @JvmField
    var livestreamSessionId: Long? = null

    /**
     * Copied from the other user's data in setToUserInfo. Names are masked only when this and
     * isMaskedFeatureOn are both true.
     */
    var isMaskedProfile: Boolean = false

    @Inject
    lateinit var actionBar: ActionBar

    @Inject
    lateinit var shortcutView: ChatShortcutView

    @Inject
    lateinit var holidayModeView: NoticeBanner

    @Inject
    lateinit var autoTranslationView: NoticeBanner

    @Inject
    lateinit var tipView: TextView

    @Inject
    lateinit var titleView: View

    @Inject
    lateinit var loadingView: LoadingOverlay

    @Inject
    lateinit var unreadHintView: TextView

    @Inject
    lateinit var backgroundImage: ImageView

    @Inject
    lateinit var searchNavigationView: ChatSearchNavigationView

    @Inject
    lateinit var blockedHintView: TextView

    @Inject
    lateinit var latestActivityView: ChatUserLatestActivityView

    @Inject
    lateinit var searchBadgeView: NoticeBanner

    @Inject
    lateinit var searchContainer: View

    /**
     * The conversation presenter. It is read for highlight info, blocked ids, dismissed ids and
     * load-more capability, and it receives contact, media and jump requests.
     */
    @Inject
    lateinit var listener: ChatConversationPresenter

    @Inject
    lateinit var contactHelper: ActivityScope

    @Inject
    lateinit var trackingManager: Navigator

    @JvmField
    var visibleRect: Rect? = null

    /**
     * Keyed by message id. onMessagesLoaded reads each entry through AppKitTools.isTrue to set
     * isTranslationViewExpanded, so the state survives list reloads.
     */
    @JvmField
    var translationExpandedMap: LongSparseArray<Boolean> = LongSparseArray()

    /**
     * Not injected and lateinit, so it must be assigned before resetInput runs or a keyboard-shown
     * runnable executes. Otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: ResizableChatLayout

    /**
     * setSearchMode compares against this flag and ignores calls that would not change it.
     */
    @JvmField
    var isSearchMode = false

    /**
     * A pending scroll request that onMessagesLoaded consumes once its target can be resolved,
     * after which it is reset to NO_SCROLL. A message id of 0 means the newest messages.
     */
    var scrollState: ChatScrollHelper = ChatScrollHelper.Defaults.NO_SCROLL

    /**
     * The last list pushed to the adapter. It is the old list for the next diff, and when it is
     * empty the next non-empty load takes a full refresh instead of a diff.
     */
    var currentMessages: List<ChatMessage> = ArrayList()

    var isLoadingOlder = false

    /**
     * isBlocked, isBroadcastBlocked and canBlockBroadcast are read by setupActionBarMenu to choose
     * the block item titles and whether the broadcast item appears.
     */
    var isBlocked = false

    var isBroadcastBlocked = false

    var canBlockBroadcast = false

    var stickerManager: StickerRepository? = null

    var stickerPacks: List<StickerPack>? = null

    @Inject
    lateinit var activity: Activity

    /**
     * When true, refreshTitleAvatar shows the avatar but binds no click listener.
     */
    var isAvatarClickDisabled = false

    /**
     * Id of the message the unread hint currently refers to. hideUnreadHint resets it to 0.
     */
    var unreadMessageId: Long = 0L

    /**
     * Injection runs last, so no injected lateinit field may be touched before it. A context that
     * is not a HasComponent returning a ChatActivityComponent fails here with ClassCastException.
     */
    init {
        this.chatRoomId = chatRoomId
        this.isFromSearch = isFromSearch
        this.chatSource = chatSource
        this.entryPoint = entryPoint
        this.originalIntention = ChatIntention(intention)
        this.currentIntention = ChatIntention(intention)
        this.reactBridge = reactBridge
        this.initialIndex = initialIndex
        this.isMaskedFeatureOn = isMaskedFeatureOn
        this.entryDetail = entryDetail
        this.sourceId = sourceId

        ((context as HasComponent<*>).get() as ChatActivityComponent).inject(this)
    }

    /** Populate the user badge (verified/official shop) and contact display name into the title bar. */
    private fun setUserFlagAndFriendUI(userData: UserData?) {
        if (userData == null) {
            return
        }
        val container = actionBar.titleHeadingContainer
        if (container !is LinearLayout || actionBar.titleView !is TextView) {
            return
        }
        // Keeps only the first child and removes the badge and name views added by earlier calls,
        // so repeated calls do not stack them.
        if (container.childCount > 1) {
            container.removeViews(1, container.childCount - 1)
        }
        // Example: a screen width of 1080 and a padding of 200 give 880 px. A display name reduces
        // this to 616 (880 × 0.7), and a flag with 8 px padding and 40 px size takes it down to
        // 568.
        val maxTitleWidth = AppKitTools.getScreenWidth() - resources.getDimensionPixelSize(com.dalveren.ar.R.dimen.chat_page_title_padding)

        var maxWidth = maxTitleWidth
        var hasFlagView = false
        if (userData.isOfficialShop || userData.isVerifiedShop) {
            // Inflating with the container as root attaches the layout to it and returns the
            // container, so the following lookup searches the whole title heading.
            val flagView = LayoutInflater.from(context).inflate(
                com.dalveren.ar.R.layout.chat_action_bar_user_flag,
                container
            )
            val flagImage = flagView?.findViewById<View>(com.dalveren.ar.R.id.chat_user_flag)
            if (flagImage is ImageView) {
                val icon = if (userData.isOfficialShop) {
                    com.dalveren.ar.R.drawable.ic_chat_user_official
                } else {
                    com.dalveren.ar.R.drawable.ic_chat_user_verified
                }
                flagImage.setImageResource(icon)
            }
            hasFlagView = true
        }
        var hasDisplayName = false
        // The contact display name is shown only when it is non-empty and the friends contact list
        // feature is on. It is prefixed with "~ ".
        if (!TextUtils.isEmpty(userData.contactDisplayName) && FriendsManager.isFriendsContactListEnabled2()) {
            val nameView = LayoutInflater.from(context).inflate(
                com.dalveren.ar.R.layout.chat_action_bar_display_name,
                container
            )
            val nameText = nameView?.findViewById<View>(com.dalveren.ar.R.id.user_display_name)
            if (nameText is TextView) {
                nameText.text = "~ ${userData.contactDisplayName}"
                hasDisplayName = true
            }
        }
        val nameMaxWidthRatio = 0.7f
        if (hasDisplayName) {
            maxWidth = (maxWidth * nameMaxWidthRatio).toInt()
        }
        if (hasFlagView) {
            maxWidth = maxWidth -
                resources.getDimensionPixelSize(com.dalveren.ar.R.dimen.chat_user_verified_flag_padding) -
                resources.getDimensionPixelSize(com.dalveren.ar.R.dimen.chat_user_verified_flag_size)
        }
        val titleTextView = actionBar.titleView as TextView
        val titleLayoutParams = titleTextView.layoutParams
        // WRAP_CONTENT lets the title shrink to its text, while maxWidth below keeps it from
        // pushing the badge and name off screen.
        titleLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        titleTextView.layoutParams = titleLayoutParams
        (actionBar.titleView as TextView).maxWidth = maxWidth
    }

    /**
     * If the presenter reports it can load newer messages, this animates to adapter position 0.
     * Otherwise it delegates to the presenter's jumpToMessage with id 0.
     */
    fun scrollToBottom() {
        if (listener.canLoadNewer()) {
            recyclerView.smoothScrollToPosition(0)
            scheduleLayoutUpdate()
        } else {
            listener.jumpToMessage(0L)
        }
    }

    /**
     * Finds the message in adapter.items and converts the index to an adapter position. With
     * animation it posts a SmoothScrollRunnable; without, it scrolls immediately with an offset
     * derived from the parent's height. Either way, ChatLoadRunnable is posted afterwards. An
     * unknown id returns without scrolling or posting.
     */
    fun scrollToMessage(
        messageId: Long,
        scrollPosition: ChatScrollHelper.ScrollPosition,
        isAnimated: Boolean
    ) {
        val position = findMessagePosition(messageId)
        if (position < 0) {
            return
        }
        // The first adapter item is the load-more header.
        val adapterPos = position + 1
        if (isAnimated) {
            recyclerView.post(SmoothScrollRunnable(this, scrollPosition, adapterPos))
        } else {
            var offset = 0
            // The offset depends on the enum ordinal: ordinal 0 uses the full parent height,
            // ordinal 1 uses half, and any other uses 0. Reordering the ScrollPosition constants
            // changes this mapping.
            when (scrollPosition.ordinal) {
                0 -> {
                    offset = (recyclerView.parent as View).height
                }
                1 -> {
                    offset = (recyclerView.parent as View).height / 2
                }
                else -> {}
            }
            // Example: a message at index 3 gives adapter position 4, so the target is 5. With
            // only 5 items, the target is clamped to the last position, 4.
            layoutManager.scrollToPositionWithOffset(
                Math.min(adapterPos + 1, adapter.itemCount - 1),
                offset
            )
        }
        recyclerView.post(ChatLoadRunnable(this))
    }

    /**
     * Refresh the avatar shown in the action bar title, inflating the avatar
     * widget into the title container the first time and binding the latest
     * user data. Shows the livestream avatar and tag instead of the regular
     * avatar while a livestream session is set.
     */
    fun refreshTitleAvatar() {
        val container = actionBar.titleContainer
        val userData = toUserData ?: return
        if (container == null) {
            return
        }

        var avatarView: AvatarView? = container.findViewById(com.dalveren.ar.R.id.chat_action_bar_avatar)
        var livestreamTag = container.findViewById<View>(com.dalveren.ar.R.id.chat_action_bar_livestream_tag)
        var livestreamAvatarView: AvatarView? = container.findViewById(com.dalveren.ar.R.id.chat_action_bar_ls_avatar)
        // A missing avatar view means the avatar layout has not been inflated yet. This branch
        // runs once per title container and also moves the title text to the right/end of the
        // avatar container.
        if (avatarView == null) {
            LayoutInflater.from(context).inflate(
                com.dalveren.ar.R.layout.chat_action_bar_avatar,
                container
            )
            avatarView = container.findViewById(com.dalveren.ar.R.id.chat_action_bar_avatar)
            livestreamTag = container.findViewById(com.dalveren.ar.R.id.chat_action_bar_livestream_tag)
            livestreamAvatarView = container.findViewById(com.dalveren.ar.R.id.chat_action_bar_ls_avatar)

            val textContainer = actionBar.titleTextContainer
            val layoutParams = textContainer?.layoutParams
            if (textContainer != null &&
                layoutParams is RelativeLayout.LayoutParams
            ) {
                layoutParams.addRule(
                    RelativeLayout.RIGHT_OF,
                    com.dalveren.ar.R.id.chat_action_bar_avatar_container
                )
                layoutParams.addRule(
                    RelativeLayout.END_OF,
                    com.dalveren.ar.R.id.chat_action_bar_avatar_container
                )
                textContainer.layoutParams = layoutParams
                val paddingStart = resources.getDimensionPixelSize(
                    com.dalveren.ar.R.dimen.chat_title_text_padding
                )
                val paddingEnd = resources.getDimensionPixelSize(
                    com.dalveren.ar.R.dimen.chat_action_bar_additional_margin
                )
                textContainer.setPadding(paddingStart, 0, paddingEnd, 0)
            }
        }

        // The non-null assertions rely on the inflated avatar layout containing all three ids. If
        // one is missing, a NullPointerException is thrown.
        if (livestreamSessionId != null) {
            livestreamAvatarView!!.visibility = View.VISIBLE
            livestreamTag!!.visibility = View.VISIBLE
            avatarView!!.visibility = View.GONE
            livestreamAvatarView.setAvatar(userData.userId, userData.portrait)
        } else {
            livestreamAvatarView!!.visibility = View.GONE
            livestreamTag!!.visibility = View.GONE
            avatarView!!.visibility = View.VISIBLE
            avatarView.setAvatar(userData.userId, userData.portrait)
        }

        if (!isAvatarClickDisabled) {
            if (livestreamSessionId == null) {
                // The callback must return Void?, hence the trailing null. In the livestream
                // branch, tracking also passes the session id and user id.
                bindAvatarClick(avatarView, userData) { userId ->
                    trackingManager.startUserDetailActivity(userId, com.dalveren.app.util.Navigator.TrackingSource("2"))
                    ChatTracker.trackAvatarProfileClick(chatRoomId, null, null, currentIntention.shopId)
                    null
                }
            } else {
                bindAvatarClick(livestreamAvatarView, userData) { userId ->
                    trackingManager.startUserDetailActivity(userId, com.dalveren.app.util.Navigator.TrackingSource("2"))
                    ChatTracker.trackAvatarProfileClick(chatRoomId, livestreamSessionId, userId, currentIntention.shopId)
                    null
                }
            }
        }
    }

    /**
     * Uses message id 0, which onMessagesLoaded turns into a jump to the newest messages. The NONE
     * style and Center position are not read on that path.
     */
    fun setPendingScroll(shouldScroll: Boolean, isAnimated: Boolean) {
        scrollState = if (shouldScroll) {
            ChatScrollHelper.ScrollToMessageId(
                0L,
                isAnimated,
                ChatScrollHelper.ScrollStyle.NONE,
                ChatScrollHelper.ScrollPosition.Center
            )
        } else {
            ChatScrollHelper.Defaults.NO_SCROLL
        }
    }

    /** Show a dialog with a cancel button label. */
    fun showCancelDialog(message: String) {
        AppUtils.createDialogWithText(
            context,
            "",
            message,
            0,
            com.dalveren.ar.R.string.sp_label_cancel
        )
    }

    /** Show a dialog with an OK button label. */
    fun showOkDialog(message: String) {
        AppUtils.createDialogWithText(
            context,
            "",
            message,
            0,
            com.dalveren.ar.R.string.sp_label_ok
        )
    }

    /** Show a toast with the given text via the toast manager. */
    fun showToast(text: String) {
        ToastManager.instance.showIconToast(text, null)
    }

    /**
     * Show the "unread" hint for the given message when the list is not at the
     * newest message and remember its id; falls back to the default hint text
     * if formatting fails. Otherwise schedules a scroll to the newest message.
     */
    fun updateUnreadHint(message: ChatMessage) {
        // One's own message uses one's own username. Otherwise it uses the other user's possibly
        // masked name, or an empty string before setToUserInfo has run.
        val userName: String = if (message.fromUserId == userInfo.userId) {
            userInfo.username
        } else if (toUserData == null) {
            ""
        } else {
            toUserDisplayUserName
        }
        // A first visible position above 0 means the user has scrolled away from the newest end,
        // so a hint is shown instead of moving the list.
        if (layoutManager.findFirstVisibleItemPosition() > 0) {
            try {
                // hintText is used as a format pattern with the user name as its argument. A
                // malformed pattern throws, and the catch shows the default label, reports the
                // error as non-fatal and does not rethrow.
                val hint = String.format(Locale.getDefault(), message.hintText, userName)
                unreadHintView.text = hint
            } catch (e: Exception) {
                unreadHintView.setText(com.dalveren.ar.R.string.sp_label_new_chat)
                Logger2.d(e)
                ShopeeApplication.get().appSession.crashReporter()
                    .report(e, "Invalid Unread Hint message=${message.hintText}")
                ApmManager.getNonFatalManager().reportException(e)
            }
            unreadHintView.visibility = View.VISIBLE
            unreadMessageId = message.messageId
        } else {
            // Already at the newest end, so an animated scroll to the newest message is queued for
            // the next onMessagesLoaded instead.
            setPendingScroll(true, true)
        }
    }

    /** Show or hide the reply bar; the shortcut view is hidden while the reply bar is shown. */
    fun setInputVisible(isVisible: Boolean) {
        if (isVisible) {
            replyBarView.visibility = View.VISIBLE
            // Leaving search mode first restores the input container, which search mode hides,
            // before the reply bar is shown and the input is focused.
            if (isSearchMode) {
                setSearchMode(false)
            }
            shortcutView.visibility = View.GONE
            resetInput()
            com.dalveren.app.apm.network.tcp.AppUtils.requestFocusAndRefresh(inputBar.editText)
        } else {
            replyBarView.visibility = View.GONE
            shortcutView.visibility = View.VISIBLE
        }
    }

    /**
     * Enter or exit in-chat search mode. Swaps the action bar, shows the
     * search navigation bar instead of the input bar, and resets any
     * highlight state when leaving.
     */
    fun setSearchMode(isSearchMode: Boolean) {
        // Returning early on an unchanged value keeps enterSearchMode and exitSearchMode from
        // being called twice in a row.
        if (isSearchMode == this.isSearchMode) {
            return
        }
        this.isSearchMode = isSearchMode
        if (isSearchMode) {
            actionBar.enterSearchMode()
        } else {
            actionBar.exitSearchMode()
            com.dalveren.app.apm.network.tcp.AppUtils.hideKeyboard(this)
        }
        inputContainer.visibility = if (this.isSearchMode) View.GONE else View.VISIBLE
        shortcutView.visibility = if (this.isSearchMode) View.GONE else View.VISIBLE
        searchNavigationView.visibility = if (!this.isSearchMode) View.GONE else View.VISIBLE
        // The search preview and the over-limit badge are cleared on both entry and exit.
        searchNavigationView.hidePreview()
        searchBadgeView.visibility = View.GONE
        if (this.isSearchMode) {
            replyBarView.visibility = View.GONE
        }
        scheduleLayoutUpdate()

        // Reads the search flag back from the presenter's data view. On exit it clears the search
        // and highlight info and re-applies the presenter's messages, so old highlights disappear.
        val presenter = listener
        val pageView = presenter.data
        if (!pageView.isSearchMode) {
            presenter.searchInfo = null
            presenter.highlightInfo = null
            pageView.onMessagesLoaded(presenter.messages)
        }
    }

    /** Gate the chat input with the feature-toggle "flagged" flag. */
    fun setChatEnabled(isEnabled: Boolean) {
        // Input is enabled only when the caller passes true and the feature toggle also reports
        // enabled.
        val enabled = isEnabled &&
            featureToggle.isEnabledWithDefault("1e9043e7ea172e98c2fd0aa6ca337fff2d9cf3b3b3765250f48d99e1ed2cbedd", null)
        chatState.flagged = enabled
    }

    /** Post a visibility update to the message list. */
    fun scheduleLayoutUpdate() {
        // Posting defers the update until after the current layout and adapter changes have been
        // processed.
        recyclerView.post(ChatFooterVisibilityUpdater(this))
    }

    /** Forward the latest search result set to the navigation bar. */
    fun updateSearchResults(currentIndex: Int, messageIds: List<Long>, totalMatches: Int) {
        // Results arriving outside search mode are dropped. The badge appears once matches exceed
        // 999, so 999 hides it and 1000 shows it.
        if (!isSearchMode) {
            return
        }
        searchBadgeView.visibility =
            if (totalMatches > 999) View.VISIBLE else View.GONE
        searchNavigationView.showSearchResults(currentIndex, messageIds, totalMatches)
    }

    override fun onShow() {
        loadingView.showWithMessage(null)
    }

    override fun showMessageDialog(message: String?) {
        AppUtils.showDialog(
            context,
            message,
            "",
            AppKitTools.getString(com.dalveren.ar.R.string.sp_label_ok),
            null
        )
    }

    /**
     * Posted so the input reset happens after the current layout pass.
     */
    override fun onKeyboardHidden() {
        post(object : Runnable {
            override fun run() {
                inputBar.reset()
            }
        })
    }

    override fun onHide() {
        loadingView.hide()
    }

    override fun showInfoToast(text: String?) {
        ToastManager.instance.showIconToast(text, null)
    }

    /**
     * Skipped during search or while the reply bar is visible, so a reply in progress keeps its
     * scroll position. Otherwise it jumps to the newest messages and resets the input unless the
     * layout's popup is showing.
     */
    override fun onKeyboardShown(keyboardSize: Int) {
        post(object : Runnable {
            override fun run() {
                if (isSearchMode) {
                    return
                }
                if (replyBarView.visibility == View.VISIBLE) {
                    return
                }
                jumpToLatest()
                if (!presenter.isPopupShowing) {
                    inputBar.reset()
                }
            }
        })
    }

    fun setupActionBarMenu() {
        val userData = toUserData
        // No menu is built for a deleted or banned user. setToUserInfo installs a disabled menu
        // icon in that case instead.
        if (userData != null && userData.isUserDeletedOrBanned) {
            return
        }
        val menuData = ActionDropDownMenu.MenuData()

        val isBlocked = isBlocked
        val isBroadcastBlocked = isBroadcastBlocked
        val canBlockBroadcast = canBlockBroadcast
        val isMasked = shouldMaskUsername()
        val orderDetail: OrderDetail? = ChatActivity.orderDetail

        val viewItem = ActionDropDownMenu.MenuItem(
            4,
            com.dalveren.ar.R.string.sp_label_view_profile,
            RightItemMessage("button", "view", AppKitTools.getString(com.dalveren.ar.R.string.sp_label_view_profile)),
            com.dalveren.ar.R.drawable.ic_viewprofile
        )

        val backToHomeItem = ActionDropDownMenu.MenuItem(
            4,
            com.dalveren.ar.R.string.sp_label_back_to_home,
            RightItemMessage("button", "home", AppKitTools.getString(com.dalveren.ar.R.string.sp_label_back_to_home)),
            com.dalveren.ar.R.drawable.ic_backtohomepage
        )

        val searchItem = ActionDropDownMenu.MenuItem(
            4,
            com.dalveren.ar.R.string.sp_label_search,
            RightItemMessage("button", "search", AppKitTools.getString(com.dalveren.ar.R.string.sp_label_search)),
            com.dalveren.ar.R.drawable.com_ixtefen_shopee_ic_search
        )

        val reportItem = ActionDropDownMenu.MenuItem(
            4,
            com.dalveren.ar.R.string.sp_report_this_user2,
            RightItemMessage("button", "report", AppKitTools.getString(com.dalveren.ar.R.string.sp_report_user2)),
            com.dalveren.ar.R.drawable.ic_reportthisuser
        )

        // The block item's title switches between block and unblock from the current flag. Its
        // action name "block" stays the same either way.
        val blockTitleRes = if (isBlocked) com.dalveren.ar.R.string.sp_unblock_user else com.dalveren.ar.R.string.sp_block_user
        val blockItem = ActionDropDownMenu.MenuItem(
            4,
            blockTitleRes,
            RightItemMessage("button", "block", AppKitTools.getString(blockTitleRes)),
            com.dalveren.ar.R.drawable.ic_blockthisuser
        )

        val broadcastTitleRes = if (isBroadcastBlocked) com.dalveren.ar.R.string.sp_label_unblock_broadcast else com.dalveren.ar.R.string.sp_label_block_broadcast
        val broadcastItem = ActionDropDownMenu.MenuItem(
            4,
            broadcastTitleRes,
            RightItemMessage("button", "block_ads", AppKitTools.getString(broadcastTitleRes)),
            com.dalveren.ar.R.drawable.ic_blockbroadcast_black
        )

        val needHelpItem = ActionDropDownMenu.MenuItem(
            4,
            com.dalveren.ar.R.string.label_need_help,
            RightItemMessage("button", "need_help", AppKitTools.getString(com.dalveren.ar.R.string.label_need_help)),
            com.dalveren.ar.R.drawable.ic_need_help
        )

        // Resulting order: view profile (only when the name is not masked), back to home, search,
        // report, block, block broadcast (only when allowed), need help.
        if (!isMasked) {
            menuData.items.add(viewItem)
        }
        menuData.items.add(backToHomeItem)
        menuData.items.add(searchItem)
        menuData.items.add(reportItem)
        menuData.items.add(blockItem)
        if (canBlockBroadcast) {
            menuData.items.add(broadcastItem)
        }
        menuData.items.add(needHelpItem)
        menuData.itemClickListener = ChatClickListener.instance
        menuData.showListener = ChatShowListener.instance
        menuData.itemClickListener = ChatActionClickPublisher.INSTANCE
        menuData.showListener = ActionBarShowListener.INSTANCE
        val menu = ActionDropDownMenu(context, menuData)
        actionBar.setDropDownMenu(menu)

        // Blocking disables the input and shows the blocked hint. Unblocking enables the input and
        // hides the hint.
        inputBar.setInputEnabled(!this.isBlocked)
        blockedHintView.visibility = if (this.isBlocked) View.VISIBLE else View.GONE

        val blockedIcon = com.amulyakhare.textie.f(context)
            .a(com.dalveren.ar.R.drawable.ic_blockthisuser_orange)
        blockedIcon.d = blockedHintView.lineHeight
        blockedIcon.a().a
            .d(" " + AppKitTools.getString(com.dalveren.ar.R.string.sp_chat_blocked_hint))
            .a().a
            .g(blockedHintView)
    }

    /** Current search index as reported by the search navigation bar. */
    val currentSearchIndex: Int
        get() = searchNavigationView.searchIndex

    /** Quote message currently held by the reply bar. */
    val quoteMsg: DBChatMessage?
        get() = replyBarView.quoteMsg

    /**
     * Empty while toUserData is null. Otherwise it is the masked username when shouldMaskUsername
     * is true, else the real username.
     */
    val toUserDisplayUserName: String
        get() {
            val userData = toUserData ?: return ""
            return if (shouldMaskUsername()) userData.maskedUsername else userData.userName
        }

    /**
     * Wraps setupItemAnimator so it can be posted or scheduled as a Runnable.
     */
    val itemAnimatorSetter = Runnable { setupItemAnimator() }

    /**
     * Installs an animator only if none is set. Change animations are off, so replacing a message
     * with a highlighted clone does not crossfade its cell.
     */
    fun setupItemAnimator() {
        if (recyclerView.itemAnimator != null) {
            return
        }
        val animator = DefaultItemAnimator()
        animator.supportsChangeAnimations = false
        recyclerView.itemAnimator = animator
    }

    /**
     * Linear scan of adapter.items returning the first matching index without the header offset,
     * or -1 when absent. Callers add 1 to reach the adapter position.
     */
    fun findMessagePosition(messageId: Long): Int {
        val messages = adapter.items
        for (i in messages.indices) {
            if (messageId == messages[i].messageId) {
                return i
            }
        }
        return -1
    }

    fun openCamera(isTestMode: Boolean) {
        // With the toggle off, it falls back to PhotoProxyActivity_ in camera mode. An Activity
        // context starts it for a result with request code 4; any other context starts it with no
        // result. With the toggle on, a media job is used instead.
        if (!featureToggle.isEnabledWithDefault("57b8cd040c5d895e111a7ff681a264c441eb18121ad61e773e6e7c1c8eea6cf4", null)) {
            val context = context
            val intent = Intent(context, PhotoProxyActivity_::class.java)
            intent.putExtra("useCamera", true)
            intent.putExtra("showPreview", true)
            if (context is Activity) {
                context.startActivityForResult(intent, 4, null)
            } else {
                context.startActivity(intent, null)
            }
            return
        }
        val config = ChatMediaConfigs.createChatMediaConfig(isTestMode)
        startMediaJob(config)
    }

    fun openAlbum(isTestMode: Boolean) {
        if (!featureToggle.isEnabledWithDefault("57b8cd040c5d895e111a7ff681a264c441eb18121ad61e773e6e7c1c8eea6cf4", null)) {
            val context = context
            val intent = Intent(context, PhotoProxyActivity_::class.java)
            intent.putExtra("fromAlbum", true)
            // The album fallback allows picking up to 9 images.
            intent.putExtra("maxImageCount", 9)
            if (context is Activity) {
                context.startActivityForResult(intent, 4, null)
            } else {
                context.startActivity(intent, null)
            }
            return
        }
        val config = ChatMediaConfigs.createChatMediaConfigIntegrated(isTestMode)
        startMediaJob(config)
    }

    /** Start a new media job with the given config and forward camera/album results back to the conversation presenter. */
    fun startMediaJob(config: SSZMediaGlobalConfig) {
        // The observer is registered for the new job before the media UI opens, so the presenter
        // receives the job's results through ChatMediaResultHandler.
        val jobId = SSZMediaManager.getInstance().createMediaJob(config)
        SSZMediaManager.getInstance().registerObserver(
            jobId,
            ChatMediaResultHandler(jobId, listener)
        )
        SSZMediaManager.getInstance().openMediaWithJobId(activity, jobId)
    }

    fun showTopLoadMore() {
        val helper = loadMoreController
        val view = helper.headerView
        if (view != null) {
            with(helper) { view.hideView() }
        }
    }

    fun showBottomLoadMore() {
        val helper = loadMoreController
        val footer = helper.footerView
        if (footer != null) {
            with(helper) { footer.hideView() }
        }
    }

    fun hideUnreadHint() {
        // No-op when the hint is already hidden. Otherwise it hides the hint and clears the
        // remembered message id.
        if (unreadHintView.visibility != View.VISIBLE) {
            return
        }
        unreadHintView.visibility = View.GONE
        unreadMessageId = 0L
    }

    /** Bind a click listener for the given user to the avatar view. */
    fun bindAvatarClick(avatarView: AvatarView, userData: UserData, callback: (Long) -> Void?) {
        // The callback receives the user id when the avatar is tapped, via ShopClickListener.
        avatarView.setCustomClickListener(ShopClickListener(this, userData, callback))
    }

    /** Whether the other user's name is shown masked on this page. */
    fun shouldMaskUsername(): Boolean = isMaskedProfile && isMaskedFeatureOn

    /**
     * Same branching as scrollToBottom but without animation, and it also hides the unread hint.
     */
    fun jumpToLatest() {
        if (listener.canLoadNewer()) {
            recyclerView.scrollToPosition(0)
            scheduleLayoutUpdate()
        } else {
            listener.jumpToMessage(0L)
        }
        hideUnreadHint()
    }

    fun setLivestreamSessionId(sessionId: Long?) {
        // The title avatar is refreshed at once, which has no effect until toUserData is set.
        livestreamSessionId = sessionId
        refreshTitleAvatar()
    }

    fun setLoadNewerMessageEnabled(enabled: Boolean) {
        // The header is the newer-message end and the footer the older-message end of the list.
        loadMoreController.headerEnabled = enabled
    }

    fun setLoadOlderMessageEnabled(enabled: Boolean) {
        loadMoreController.footerEnabled = enabled
    }

    fun setThisUserInfo(userData: UserData) {
        thisUserData = userData
    }

    fun setToUserInfo(userData: UserData) {
        // isMaskedProfile is set before the title and name are computed, so masking applies to
        // them in the same call.
        toUserData = userData
        isMaskedProfile = userData.isMaskedProfile
        setChatEnabled(!userData.isUserDeletedOrBanned)
        // For a deleted or banned user, the input and its buttons lose their listeners and are
        // greyed out. The action bar gets a greyed more icon that does nothing, and no menu is
        // built.
        if (userData.isUserDeletedOrBanned) {
            val inputBar = inputBar
            inputBar.input.isFocusable = false
            inputBar.input.setOnClickListener(null)
            inputBar.moreButton.setOnClickListener(null)
            inputBar.emojiButton.setOnClickListener(null)
            inputBar.input.hint = AppKitTools.getString(com.dalveren.ar.R.string.sp_user_banned_or_deleted)
            inputBar.moreButton.setColor(AppKitTools.getColor(com.dalveren.ar.R.color.disable))
            inputBar.emojiButton.setColor(AppKitTools.getColor(com.dalveren.ar.R.color.disable))
            actionBar.removeAllActions()
            val image = TintedImageView(context)
            image.setImageResource(com.dalveren.ar.R.drawable.com_ixtefen_shopee_ic_more)
            image.setColor(AppKitTools.getColor(com.dalveren.ar.R.color.disable))
            val disabledMenuItem = object : ActionBar.ActionBarItem(
                "CHAT_USER_DELETED_OR_DISABLED", image
            ) {
                override fun onClick() {
                    // no-op
                }
            }
            actionBar.addAction(disabledMenuItem)
        } else {
            // Otherwise, a more action is installed and the full drop-down menu is built.
            actionBar.removeAllActions()
            val item = object : ActionBar.ActionBarItem(
                "more", com.dalveren.ar.R.drawable.com_ixtefen_shopee_ic_more
            ) {
                override fun onClick() {
                    // no-op
                }
            }
            actionBar.addAction(item)
            setupActionBarMenu()
        }
        if (userData.isHolidayModeOn) {
            holidayModeView.visibility = View.VISIBLE
        } else {
            holidayModeView.visibility = View.GONE
        }
        // The translation banner shows when either side has auto translation enabled.
        if (userInfo.isAutoTranslationEnabled || userData.isAutoTranslationEnabled) {
            autoTranslationView.visibility = View.VISIBLE
        } else {
            autoTranslationView.visibility = View.GONE
        }
        val displayName = if (shouldMaskUsername()) userData.maskedUsername else userData.userName
        // Example: a username "abc" produces the title "@abc".
        actionBar.setTitle(String.format("@%s", displayName))
        setUserFlagAndFriendUI(userData)
        refreshTitleAvatar()
    }

    fun trackChatRoom(userId: Long) {
        chatRoomManager.pendingUserId = chatRoomId
        // Opens the user's profile with the "#chat_room" source and the current intention's item
        // and shop ids.
        trackingManager.openUserProfile(
            userId, "#chat_room", currentIntention.itemId, currentIntention.shopId
        )
    }

    fun setMessages(messages: MutableList<ChatMessage>) {
        // Passes isInitialLoad as true for the placeholder step. Unlike onMessagesLoaded, it skips
        // per-message annotation and pending scroll and hint handling.
        applyMessagesWithHighlight(messages, true)
    }

    fun resetInput() {
        // Also dismisses the resizable layout's popup, so presenter must already be assigned.
        inputBar.reset()
        presenter.dismissPopupIfShown()
    }

    /**
     * Returns silently when the other user is unknown. The request carries the comment and the
     * possibly masked display name.
     */
    fun addContact2(comment: String) {
        if (toUserData == null) {
            return
        }
        TextUtils.isEmpty(comment)
        val friendsManager = FriendsManager
        val activity = activity
        val request = AddContactRequest(comment, toUserDisplayUserName)
        val listener = listener
        // With the cached new-SDK flag on, the contact service is used, and a null service means
        // nothing is sent. Otherwise the friends module handles the request. Both report back to
        // the presenter.
        if (friendsManager.isNewFriendSdkEnabledCached()) {
            val contactService = friendsManager.getContactService()
            contactService?.addContact(activity, request, listener)
        } else {
            friendsManager.getFriendsModule().addContact(activity, request, listener)
        }
    }

    /**
     * Apply a new list of messages: annotate each with the offer/negotiate flags
     * and the translation-expansion state before pushing to the adapter.
     * Also resolves any pending "show unread hint" requests and any pending
     * scroll-to-message requests.
     */
    fun onMessagesLoaded(messages: MutableList<ChatMessage>) {
        for (message in messages) {
            // Flags are written onto the given message objects in place before the diff.
            val detail = shopUserDetail
            if (detail != null) {
                message.isDisallowNegotiate = !detail.isOfferEnabled
            }
            val userData = toUserData
            if (userData != null) {
                message.isOfferAndBuyEnabled = !userData.isHolidayModeOn
            }
            message.isTranslationViewExpanded = AppKitTools.isTrue(translationExpandedMap.get(message.messageId))
        }
        // Cells prepare the messages before they are diffed and bound.
        ChatCellManager.getInstance().prepareMessages(messages)
        applyMessagesWithHighlight(messages, false)

        val presenter = listener
        val removeIds = ArrayList<Long>()
        // Each stored id is matched against message ids. A match shows the unread hint for that
        // message and the id is collected for removal, so each hint is shown once.
        if (presenter.blockedUserIds.size > 0) {
            for (blockedId in presenter.blockedUserIds) {
                for (message in messages) {
                    if (message.messageId == blockedId) {
                        updateUnreadHint(message)
                        removeIds.add(blockedId)
                    }
                }
            }
        }
        // Removal happens after the loops, so the set is not modified while it is being iterated.
        for (blockedId in removeIds) {
            presenter.blockedUserIds.remove(blockedId)
        }
        val scrollState = this.scrollState
        if (scrollState is ChatScrollHelper.ScrollToMessageId) {
            val messageId = scrollState.messageId
            val scrollStyle = scrollState.style
            val scrollPosition = scrollState.position
            val isAnimated = scrollState.isAnimated
            val position = findMessagePosition(messageId)
            // Id 0 means the newest messages: animated requests use scrollToBottom, others use
            // jumpToLatest, and the request is cleared.
            if (messageId == 0L) {
                if (isAnimated) {
                    scrollToBottom()
                } else {
                    jumpToLatest()
                }
                hideUnreadHint()
                this.scrollState = ChatScrollHelper.Defaults.NO_SCROLL
            } else if (position >= 0) {
                if (isAnimated) {
                    // Before animating, the list jumps near the target so the smooth scroll stays
                    // short. Example: a message at index 20 is at adapter position 21; ordinal 0
                    // jumps to 16 (at least 1), and ordinal 1 jumps to 26 (at most itemCount - 2).
                    when (scrollStyle.ordinal) {
                        0 -> {
                            val fastPosition = position + 1 - 5
                            recyclerView.scrollToPosition(Math.max(fastPosition, 1))
                        }
                        1 -> {
                            val slowPosition = position + 1 + 5
                            recyclerView.scrollToPosition(
                                Math.min(slowPosition, adapter.itemCount - 2)
                            )
                        }
                        else -> {}
                    }
                }
                scrollToMessage(messageId, scrollPosition, isAnimated)
                this.scrollState = ChatScrollHelper.Defaults.NO_SCROLL
            }
        }
        scheduleLayoutUpdate()
    }

    /** Re-applies the search and quote highlights (e.g. a new search focus) to the messages shown. */
    fun refresh() {
        // A copy is passed because applyMessagesWithHighlight may replace entries in the list it
        // is given.
        applyMessagesWithHighlight(ArrayList(currentMessages), false)
    }

    /**
     * Apply a fresh message list to the adapter, re-applying search and quote
     * highlight info, translating state and username masking from the presenter.
     * Falls back to a full dataset refresh when the current list is empty;
     * otherwise diffs against the previous list.
     */
    fun applyMessagesWithHighlight(
        messages: MutableList<ChatMessage>,
        isInitialLoad: Boolean
    ) {
        val presenter = listener
        for (i in messages.indices) {
            val message = messages[i]
            val previousHighlighting = message.highlightInfo
            var updatedHighlighting: ChatMessageHighlightInfo? = null
            val searchInfo = presenter.highlightInfo
            // Search highlighting wins over quote highlighting. A quote highlight uses an empty
            // keyword and the extra true flag.
            if (searchInfo != null &&
                searchInfo.highlightMessageIds.contains(message.messageId)
            ) {
                updatedHighlighting =
                    ChatMessageHighlightInfo(searchInfo.keyword, searchInfo.focusMessageId)
            } else {
                val quoteHighlight = presenter.quoteHighlightInfo
                if (quoteHighlight != null &&
                    quoteHighlight.focusMessageId == message.messageId
                ) {
                    updatedHighlighting = ChatMessageHighlightInfo("", quoteHighlight.focusMessageId, true)
                }
            }
            // These fields are set directly on the message instances, not on clones.
            message.isTranslating = presenter.dismissedIds.contains(message.messageId)
            message.showFeedbackButton = presenter.featureEnabled
            // When names are masked, remote messages and remote quoted messages show the other
            // user's masked name. The quoted message is replaced through copy.
            if (presenter.data.shouldMaskUsername()) {
                if (message.isRemote) {
                    message.fromUserName = presenter.data.toUserDisplayUserName
                }
                val quotedMessage = message.quotedMessage
                if (quotedMessage != null && quotedMessage.isRemote) {
                    message.quotedMessage = quotedMessage.copy(fromUserName = presenter.data.toUserDisplayUserName)
                }
            }
            // A message whose highlight changed is replaced by a clone carrying the new highlight,
            // so the old list keeps the previous object and the diff sees a content change. If
            // cloning throws, the original stays with its old highlight.
            if (!Objects.equal(previousHighlighting, updatedHighlighting)) {
                try {
                    val clonedMessage = message.clone()
                    clonedMessage.highlightInfo = updatedHighlighting
                    messages[i] = clonedMessage
                } catch (t: Throwable) {
                    // swallow — leave the original message instance
                }
            }
        }

        // The first non-empty load after an empty list uses a full refresh instead of a diff.
        if (AppUtils.isListEmpty(currentMessages) && !AppUtils.isListEmpty(messages)) {
            adapter.items = ArrayList(messages)
            adapter.notifyDataSetChanged()
        } else {
            val oldList = ArrayList(currentMessages)
            val newList = ArrayList(messages)
            // Placeholder messages may be added to the two copies used only for diffing.
            ChatListPlaceholders.addPlaceholderMessages(
                isInitialLoad,
                oldList,
                newList
            )
            adapter.items = ArrayList(messages)
            // Move detection is off, so DiffUtil reports only inserts, removals and changes.
            DiffUtil.calculateDiff(MessageDiffCallback(oldList, newList), false)
                .dispatchUpdatesTo(adapter)
        }
        // A fresh copy becomes the old list for the next diff.
        currentMessages = ArrayList(messages)
    }

    /**
     * Diff callback that treats two messages as the same item when their
     * generated ids match and as having the same content when
     * [ChatMessage.equals] returns true.
     */
    class MessageDiffCallback(
        private val oldList: List<ChatMessage>,
        private val newList: List<ChatMessage>
    ) : DiffUtil.Callback() {
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Content equality uses ChatMessage equals, so a clone with a different highlight
            // counts as changed.
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Identity comes from generatedId, so a cloned message is treated as the same item and
            // updated in place.
            return oldList[oldItemPosition].generatedId.equals(newList[newItemPosition].generatedId)
        }

        override fun getNewListSize(): Int = newList.size

        override fun getOldListSize(): Int = oldList.size
    }

    /**
     * [HeaderFooterAdapter] that forwards attach/detach to the chat cells'
     * lifecycle (onResume/onPause) and to the impression observer of
     * [BlockBroadcastTracker]. Also writes the list position onto each
     * message when it is bound.
     */
    open class ChatMessageAdapter : HeaderFooterAdapter<ChatMessage> {
        /**
         * Optional; when null, attach and detach are not reported for impressions.
         */
        @JvmField
        var impressionHelper: BlockBroadcastTracker? = null

        constructor(viewTypeAdapter: ViewTypeAdapter<ChatMessage>) : super(viewTypeAdapter)

        constructor(viewTypeAdapter: ViewTypeAdapter<ChatMessage>, impressionHelper: BlockBroadcastTracker) :
            super(viewTypeAdapter) {
            this.impressionHelper = impressionHelper
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The stored position is the adapter position, including the header. Positions with no
            // message are skipped.
            val message = getItemAt(position)
            if (message != null) {
                message.position = position
            }
            super.onBindViewHolder(holder, position)
        }

        override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
            super.onViewAttachedToWindow(holder)
            val itemView = holder.itemView
            if (itemView is ChatCellView) {
                // Cells resume when attached and pause when detached. The impression observer gets
                // the holder's adapter position, which may be RecyclerView.NO_POSITION for a
                // removed item.
                itemView.cellLifecycle.onResume()
            }
            impressionHelper?.let { helper ->
                val position = holder.adapterPosition
                helper.impressionObserver?.onViewAttached(position)
            }
        }

        override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
            super.onViewDetachedFromWindow(holder)
            val itemView = holder.itemView
            if (itemView is ChatCellView) {
                itemView.cellLifecycle.onPause()
            }
            impressionHelper?.let { helper ->
                val position = holder.adapterPosition
                helper.impressionObserver?.onViewDetached(position)
            }
        }
    }

    companion object {
        /** The defaults the menu's click publisher and the input dialog's button toggler read. */
        const val DEFAULT_POSITION = 0
        const val DEFAULT_VALUE = 0
    }
}
