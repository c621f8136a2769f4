/*
 * Renders the buyer chat room screen. It is injected from the hosting context's chat component
 * when constructed and reads the presenter's chat room state lazily through chatInfo. From that
 * state it redraws the action bar title, avatar, drop-down menu, input section and overlays.
 * Incoming message batches get translation, feedback and highlight flags before they reach the
 * cell manager, and list changes drive impression tracking through the adapter's boundPositions
 * map. Search mode lives in the state's isMuted flag, which setSearchMode toggles and which
 * handleBackPressed, updateInputSection and updateSearchResults all read. Keyboard callbacks are
 * posted to the view's message queue rather than run inline.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.facebook.common.internal.Objects
import com.google.gson.JsonObject
import com.dalveren.ar.R
import com.dalveren.app.data.store.ForbiddenZoneStore
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessageHighlightInfo
import com.dalveren.app.ui.actionbar.ActionBar
import com.dalveren.app.ui.actionbar.ActionDropDownMenu
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.chat.JumpTarget
import com.dalveren.app.ui.chat.cell.ChatCellManager
import com.dalveren.app.ui.chat2.ChatSearchNavigationView
import com.dalveren.app.ui.chat2.KeyboardPane_
import com.dalveren.app.ui.chat2.ResizableChatLayout
import com.dalveren.app.ui.chat2.send.ChatSendView_
import com.dalveren.app.ui.common.AvatarView
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.ui.common.NoticeView_
import com.dalveren.app.ui.common.TintedImageView
import com.dalveren.app.ui.subaccount.data.viewmodel.cell.SAChatOfferMessage
import com.dalveren.app.ui.subaccount.data.viewmodel.tobuyer.ToBuyerChatState
import com.dalveren.app.ui.subaccount.ui.base.SubaccountTrackingHelper
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.ChatMessageListView
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.listener.ChatListener
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.mediasdk.ToBuyerMediaResultHandler
import com.dalveren.app.util.ActivityScope
import com.dalveren.app.util.ValueProvider
import com.dalveren.app.util.CrashReporter
import com.dalveren.app.util.ImageLoadHelper2
import com.dalveren.app.util.Navigator
import com.dalveren.app.web.protocol.RightItemMessage
import com.dalveren.app.apm.ApmManager
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.plugins.chatinterface.offer.OfferManager
import com.dalveren.plugins.chatinterface.offer.model.SAOfferPopupMessage
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import com.ixtefen.android.appkit.logging.Logger
import com.ixtefen.android.appkit.tools.AppKitTools
import java.util.Locale
import javax.inject.Inject

/**
 * Constructor arguments are kept as public properties. The context must be a ValueProvider whose
 * value is a ChatComponent, otherwise the casts in init throw.
 */
open class ToBuyerChatView(
    context: Context,
    val bizId: Int,
    val chatIdentity: ChatRoomKey,
    val intention: ChatIntention,
    val jumpType: JumpTarget,
    val highlightKeywordMessage: String?,
    val entryPoint: Int
) : FrameLayout(context), ResizableChatLayout.KeyboardCallback, ChatListener<ChatMessage> {
    @Inject
    lateinit var mActivity: Activity
    @Inject
    lateinit var ownerComponent: ToBuyerDataSource
    @Inject
    lateinit var mFabricClient: CrashReporter
    @Inject
    lateinit var mActionBar: ActionBar
    @Inject
    lateinit var mProgress: LoadingOverlay
    @Inject
    lateinit var mPresenter: ToBuyerChatRoomPresenter
    @Inject
    lateinit var mUserInfo: UserInfo
    @Inject
    lateinit var activityResultParser: OfferMessageParser
    @Inject
    lateinit var navigator: Navigator
    @Inject
    lateinit var actionFactory: ActionFactory
    @Inject
    lateinit var forbiddenZoneStore: ForbiddenZoneStore
    @Inject
    lateinit var offerComponent: OfferManager
    @Inject
    lateinit var mScope: ActivityScope
    /**
     * Holds the id of the message whose unread hint is on screen; 0 means no hint, which is the
     * value hideHintIfVisible restores.
     */
    var currentHintMessageId: Long = 0
    /**
     * Resolved on first use, so the presenter must already be injected by then; every later read
     * reuses that same state object.
     */
    private val chatInfo: ToBuyerChatState by lazy { mPresenter.chatRoomState }
    /**
     * Its boundPositions map is what trackVisibleCards uses to keep one card from firing an
     * impression twice.
     */
    var messageAdapter: ToBuyerChatAdapter = ToBuyerChatAdapter(ChatRenderRegistry())

    /**
     * Both casts are unchecked: a context that is not a ValueProvider of ChatComponent fails here
     * with ClassCastException.
     */
    init {
        ((context as ValueProvider<*>).get() as ChatComponent).inject(this)
    }

    override fun onKeyboardHidden() {
        // Posted rather than called directly, so the send view reset runs on a later main-thread
        // turn, after this callback returns.
        post(this::hideKeyboardInternal)
    }

    /**
     * postKeyboardHeight is ignored; the list refresh and conditional reset are deferred the same
     * way as in onKeyboardHidden.
     */
    override fun onKeyboardShown(postKeyboardHeight: Int) {
        post { hideKeyboardAndSendAfterShown() }
    }

    /**
     * Read live from the search navigation view on every access; if that view is not in the
     * layout, findViewById yields null and this throws.
     */
    val currentSearchIndex: Int
        get() = findViewById<ChatSearchNavigationView>(R.id.searchNavigationView).searchIndex

    /**
     * Copies each offer field one to one into the popup model. The constructor flag is true
     * whenever chatInfo.productName is anything but "activated", null included.
     */
    fun toOfferPopupMessage(offer: SAChatOfferMessage): SAOfferPopupMessage {
        return SAOfferPopupMessage(chatInfo.productName != "activated").apply {
            quantity = offer.quantity
            price = offer.price
            currency = offer.currency
            itemId = offer.itemId
            shopId = offer.shopId
            modelId = offer.modelId
            offerId = offer.offerId
            itemName = offer.itemName
            modelName = offer.modelName
            priceBeforeDiscount = offer.priceBeforeDiscount
            originalPrice = offer.originalPrice
            this.imageUrl = offer.imageUrl
            // The nested offer is rebuilt as a VMOffer only when present; a null offer stays null.
            this.offer = offer.offer?.let {
                com.dalveren.plugins.chatinterface.offer.model.VMOffer(
                    it.offerid, it.buyerUserid, it.sellerUserid, it.shopid, it.itemid,
                    it.modelid, it.buyCount, it.offerPrice, it.offerStatus, it.isTaxApplicable,
                    it.taxValue, it.offerPriceBeforeTax
                )
            }
        }
    }

    /**
     * Returns true when back was consumed. In search mode it leaves search; otherwise it acts only
     * when the soft keyboard is hidden and the pane popup is showing. Example: with search off,
     * keyboard hidden and popup showing, it toggles the popup, resets the send view and returns
     * true; with the keyboard shown it returns false and the caller handles back.
     */
    fun handleBackPressed(): Boolean {
        val handled =
            chatInfo.isMuted || (!findViewById<KeyboardPane_>(R.id.keyboardPanel).keyboardShown && findViewById<KeyboardPane_>(
                R.id.keyboardPanel
            ).isPopupShowing())
        if (handled) {
            if (chatInfo.isMuted) {
                setSearchMode(false)
            } else {
                findViewById<KeyboardPane_>(R.id.keyboardPanel).togglePopup()
                findViewById<ChatSendView_>(R.id.chatSendView).reset()
            }
        }
        return handled
    }

    fun showUnreadHint(lastMessage: ChatMessage): Boolean {
        val firstVisibleItem =
            findViewById<ChatMessageListView>(R.id.chatListView).layoutManager.findFirstVisibleItemPosition()
        //if first visible item is greater than 0, show hint
        //otherwise, the user is already at the bottom, no need to show
        if (firstVisibleItem > 0) {
            // Own messages take the name from chatInfo.keyword and remote ones from lastSender,
            // each falling back to the placeholder string when null.
            val name: String = if (!lastMessage.isRemote) {
                //sent by self
                chatInfo.keyword ?: AppKitTools.getString(
                    R.string.sp_user_name_placeholder
                )
            } else {
                //sent by other
                chatInfo.lastSender ?: AppKitTools.getString(
                    R.string.sp_user_name_placeholder
                )
            }
            // hintText is used as a format pattern with the name as its only argument. A malformed
            // pattern throws, and the catch falls back to the generic new-chat label and reports
            // the error to both reporters.
            try {
                findViewById<TextView>(R.id.hintText).text =
                    String.format(Locale.getDefault(), lastMessage.hintText, name)
            } catch (e: Exception) {
                findViewById<TextView>(R.id.hintText).setText(R.string.sp_label_new_chat)
                Logger.d(e)
                mFabricClient.report(e, "Invalid Unread Hint message=" + lastMessage.hintText)
                val nonFatalManager = ApmManager.getNonFatalManager()
                nonFatalManager.reportException(e)
            }
            // Visibility and currentHintMessageId are set even after a formatting failure, so the
            // fallback label still shows and is tracked.
            findViewById<TextView>(R.id.hintText).visibility = View.VISIBLE
            currentHintMessageId = lastMessage.messageId
            return true
        }
        return false
    }

    /**
     * The job id ties the three calls together: it is created first, a result handler bound to the
     * presenter and bizId is registered for it, and then the media screen is opened for it from
     * the injected activity.
     */
    fun startMediaJob(config: SSZMediaGlobalConfig) {
        val jobId = SSZMediaManager.getInstance().createMediaJob(config) //create job and jobId
        SSZMediaManager.getInstance().registerObserver(
            jobId,
            ToBuyerMediaResultHandler(jobId, mPresenter, bizId)
        ) //register observer
        SSZMediaManager.getInstance().openMediaWithJobId(mActivity, jobId) //open media function
    }

    fun hideProgress() {
        mProgress.hide()
    }

    /**
     * Unlike hideKeyboardAndSend, this hides the pane popup unconditionally instead of dismissing
     * it only if it is shown.
     */
    fun hideInputPanels() {
        findViewById<ChatSendView_>(R.id.chatSendView).reset()
        findViewById<KeyboardPane_>(R.id.keyboardPanel).hidePopup()
    }

    fun hideKeyboardAndSend() {
        findViewById<ChatSendView_>(R.id.chatSendView).reset()
        findViewById<KeyboardPane_>(R.id.keyboardPanel).dismissPopupIfShown()
    }

    /**
     * Builds a fresh option view on each call and invokes onFinishInflate on it directly before
     * attaching it. extraHeight is zeroed and the container is cleared, so this view alone fills
     * the pane before the popup opens.
     */
    fun showCustomKeyboardView() {
        val keyboardPanel: ResizableChatLayout = findViewById<KeyboardPane_>(R.id.keyboardPanel)
        val keyboardView = ToBuyerSendOptionView(context, chatInfo.isVisible)
        keyboardView.onFinishInflate()
        keyboardPanel.extraHeight = 0
        keyboardPanel.container.removeAllViews()
        keyboardPanel.container.addView(
            keyboardView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        findViewById<KeyboardPane_>(R.id.keyboardPanel).showPopup()
    }

    fun scrollToBottom() {
        val chatListView = findViewById<ChatMessageListView>(R.id.chatListView)
        chatListView.scrollToMessageId(0L, smooth = false)
    }

    /**
     * forceScroll decides whether the refreshed list also jumps to the bottom;
     * hideKeyboardAndSendAfterShown passes false.
     */
    fun refreshChatList(forceScroll: Boolean) {
        findViewById<ChatMessageListView>(R.id.chatListView).refreshMessageList(
            0L,
            scrollToBottom = forceScroll
        )
    }

    /**
     * Works in two passes over the same list. The first stamps the expanded-translation,
     * pending-translation and feedback flags from the presenter. The batch is then appended to
     * ChatCellManager, and only after that are highlight-adjusted clones swapped in.
     */
    override fun onMessagesAdded(data: MutableList<ChatMessage>, scrollToBottom: Boolean) {
        data.forEach {
            // A message that is missing from selectedMessages counts as not expanded.
            it.isTranslationViewExpanded =
                AppKitTools.wrapBoolean(mPresenter.chatRoomState.selectedMessages[it.messageId] ?: false)
            it.isTranslating = mPresenter.chatRoomState.pendingMessageIds.contains(it.messageId)
            it.showFeedbackButton = mPresenter.featureFlagLazy.value
        }
        ChatCellManager.getInstance().appendViewModels(data)
        // Index-based loop: each replacement removes and reinserts at the same index, so the list
        // size and the positions of later items stay unchanged.
        for (i in data.indices) {
            data[i].run {
                val originInfo = this.highlightInfo
                // A message gets the state's keyword and focus id only if its id is in
                // highlightMessageIds. Otherwise its expected info is null, which clears any stale
                // highlight it carried.
                val currentInfo = this@ToBuyerChatView.mPresenter.chatRoomState.highlightInfo?.let {
                    if (it.highlightMessageIds.contains(messageId)) {
                        ChatMessageHighlightInfo(it.keyword, it.focusMessageId)
                    } else {
                        null
                    }
                }
                // Only messages whose highlight differs are cloned, so the original object is
                // never mutated. If clone or replacement throws, that message is left as it was.
                if (!Objects.equal(originInfo, currentInfo))
                    try {
                        val cloneData = clone()
                        cloneData.highlightInfo = currentInfo
                        data.removeAt(i) // remove origin
                        data.add(i, cloneData)
                    } catch (ignored: Throwable) {
                    }
            }
        }
    }

    fun showProgress() {
        mProgress.showWithMessage(null)
    }

    /**
     * resId is nullable and is handed to showIconToast unchanged.
     */
    fun showToast(stringId: Int, resId: Int?) {
        ToastManager.instance.showIconToast(AppKitTools.getString(stringId), resId)
    }

    /**
     * Does nothing when the flag already matches, so repeated calls don't redo the action bar,
     * keyboard or scroll work. Search mode is stored in chatInfo.isMuted.
     */
    fun setSearchMode(enabled: Boolean) {
        if (enabled != chatInfo.isMuted) {
            chatInfo.isMuted = enabled
            if (chatInfo.isMuted) {
                mActionBar.showSearchBar()
            } else {
                mActionBar.hideSearchBar()
                AppUtils.hideKeyboard(this)
            }
            // updateInputSection reads the new flag, so it has to run after the assignment:
            // entering search hides the input section and shows search navigation.
            updateInputSection()
            findViewById<ChatSearchNavigationView>(R.id.searchNavigationView).hidePreview()
            val noticeViewSearchNeedMoreCharacter =
                findViewById<NoticeView_>(R.id.noticeViewSearchNeedMoreCharacter)
            // The notice is cleared on every toggle; updateSearchResults shows it again when the
            // result count calls for it.
            noticeViewSearchNeedMoreCharacter.visibility = View.GONE
            val chatListView = findViewById<ChatMessageListView>(R.id.chatListView)
            // The jump-to-last-message button is offered only outside search mode.
            chatListView.goToLastMessageBtnAdded = !chatInfo.isMuted
            chatListView.updateGoToLastMessageBtn()
            val presenter = mPresenter
            val state = presenter.chatRoomState
            // Once searchInfo and highlightInfo are cleared, later onMessagesAdded batches compute
            // a null highlight for every message, so existing highlights are dropped.
            if (!state.isMuted) {
                // leaving search mode drops the search context
                state.searchInfo = null
                state.highlightInfo = null
                (presenter.data as ToBuyerChatView).scrollToBottom()
            }
        }
    }

    /**
     * Any list change re-runs impression tracking; both parameters are ignored.
     */
    override fun onMessagesChanged(data: List<ChatMessage?>, isImpressionRequest: Boolean) {
        trackVisibleCards()
    }

    /**
     * Positions outside the visible range are re-armed to true. A visible impression position
     * fires only while its flag is true and then flips to false, so a card is tracked once each
     * time it comes into view. Example: with first=3 and last=8, an entry for position 10 is
     * re-armed, while position 5, already tracked, stays false until it leaves 3..8.
     */
    fun trackVisibleCards() {
        val toTrack = AppUtils.getImpressionPositions(findViewById<ChatMessageListView>(R.id.chatListView).chatListView)
        val first = (findViewById<ChatMessageListView>(R.id.chatListView).chatListView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        val last = (findViewById<ChatMessageListView>(R.id.chatListView).chatListView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        val it = messageAdapter.boundPositions.entries.iterator()
        while (it.hasNext()) {
            val e = it.next()
            if (e.key > last || e.key < first) {
                e.setValue(true)
            }
        }
        // Indices outside the presenter's message list are skipped, and a position with no entry
        // in boundPositions is never tracked because null is not true.
        for (i in toTrack) {
            if (i >= 0 && i < mPresenter.messages.size) {
                // avoid duplicate tracking
                if (messageAdapter.boundPositions[i] == true) {
                    messageAdapter.boundPositions[i] = false
                    val data = mPresenter.messages[i]
                    // Type 4 is tracked as a product card and type 5 as an order card. Type 3 is
                    // tracked only when the object really is an SAChatOfferMessage, and its event
                    // also carries conversation, shop and offer ids.
                    if (data.type == 4) {
                        SubaccountTrackingHelper.trackMessageImpression(data.messageId.toString(),
                            !data.isRemote, "product_card")
                    } else if(data.type == 5) {
                        SubaccountTrackingHelper.trackMessageImpression(data.messageId.toString(),
                            !data.isRemote, "order_card")
                    } else if (data.type == 3 && data is SAChatOfferMessage) {
                        val trackingHelper = SubaccountTrackingHelper
                        val messageId = data.messageId.toString()
                        val isSender = !data.isRemote
                        val offerId = data.offerId
                        val params = JsonObject()
                        // Conversation and shop values here come from SubaccountTrackingHelper's
                        // own fields, not from chatInfo as in updateRestartOverlay.
                        params.addProperty("conversation_id", SubaccountTrackingHelper.conversationId)
                        params.addProperty(
                            "conversation_type",
                            trackingHelper.toConversationTypeName(SubaccountTrackingHelper.conversationType)
                        )
                        params.addProperty("shopid", SubaccountTrackingHelper.shopId)
                        params.addProperty("message_id", messageId)
                        params.addProperty("is_sender", isSender)
                        params.addProperty("offer_id", offerId.toString())
                        trackingHelper.trackEvents(
                            "subacc_chat_window", "click",
                            targetType = "offer_card",
                            data = listOf(params)
                        )
                    }
                }
            }
        }
    }

    /**
     * Shows the restart overlay only when productName is "closed"; any other value, null included,
     * hides it. The impression is sent only on the change to visible, so repeated calls while
     * closed send one event.
     */
    fun updateRestartOverlay(productName: String?) {
        if (productName == "closed") {
            AppUtils.hideKeyboard(context)
            if (findViewById<LinearLayout>(R.id.restartConvOverlayContainer).visibility != View.VISIBLE) {
                findViewById<LinearLayout>(R.id.restartConvOverlayContainer).visibility =
                    View.VISIBLE
                val trackingHelper = SubaccountTrackingHelper
                // Here the event fields come from chatInfo: selectedIndex is used as the
                // conversation type and toMessageId is sent as shopid, 0 when null.
                val conversationId = chatInfo.conversationId.toString()
                val conversationType = chatInfo.selectedIndex
                val shopId = chatInfo.toMessageId ?: 0L
                val params = JsonObject()
                params.addProperty("conversation_id", conversationId)
                params.addProperty("conversation_type", trackingHelper.toConversationTypeName(conversationType))
                params.addProperty("shopid", shopId)
                trackingHelper.sendTrackingEvent(
                    "subacc_chat_window", "impression",
                    targetType = "restart_conversation",
                    data = params
                )
            }
        } else {
            findViewById<LinearLayout>(R.id.restartConvOverlayContainer).visibility =
                View.GONE
        }
    }

    fun updateSearchResults(
        searchNavigation: Int,
        searchResults: List<Long>,
        totalSearchCount: Int
    ) {
        // Ignored outside search mode, so results that arrive after search is left don't reopen
        // the navigation.
        if (!chatInfo.isMuted) {
            // results only matter while in search mode
            return
        }
        val noticeViewSearchNeedMoreCharacter =
            findViewById<NoticeView_>(R.id.noticeViewSearchNeedMoreCharacter)
        // A count above 999, for example 1000, shows the notice; 999 or fewer hides it.
        noticeViewSearchNeedMoreCharacter.visibility =
            if (totalSearchCount > 999) View.VISIBLE else View.GONE
        findViewById<ChatSearchNavigationView>(R.id.searchNavigationView).showSearchResults(
            searchNavigation,
            searchResults,
            totalSearchCount
        )
    }

    fun updateTitle() {
        // The title is "@" plus lastSender, or the placeholder when that is null; the subtitle is
        // keyword, or empty.
        mActionBar.setTitle(
            "@" + (chatInfo.lastSender ?: AppKitTools.getString(R.string.sp_user_name_placeholder))
        )
        mActionBar.setSubtitle(chatInfo.keyword ?: "")
        val titleContainer = mActionBar.titleContainer
        if (titleContainer != null) {
            var avatar = titleContainer.findViewById<AvatarView>(R.id.chat_action_bar_avatar)
            // The avatar layout is inflated into the title container only on the first call. Later
            // calls find and reuse it, so the layout rules below are applied once.
            if (avatar == null) {
                LayoutInflater.from(context).inflate(R.layout.chat_action_bar_avatar, titleContainer)
                // should layout text container
                val titleTextContainer = mActionBar.titleTextContainer
                if (titleTextContainer != null) {
                    val layoutParams = titleTextContainer.layoutParams
                    // Rules are added only for RelativeLayout params, placing the text right of
                    // and after the avatar container. Other params are left untouched.
                    if (layoutParams is RelativeLayout.LayoutParams) {
                        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.chat_action_bar_avatar_container)
                        layoutParams.addRule(RelativeLayout.END_OF, R.id.chat_action_bar_avatar_container)
                        titleTextContainer.layoutParams = layoutParams
                        // avatar on the left, text on the right
                        val contentLeftPadding = resources.getDimensionPixelSize(R.dimen.chat_title_text_padding)
                        titleTextContainer.setPadding(contentLeftPadding, 0, resources.getDimensionPixelSize(R.dimen.chat_action_bar_additional_margin), 0)
                    }
                }
                avatar = titleContainer.findViewById(R.id.chat_action_bar_avatar)
            }
            // A non-blank shopName takes precedence and is appended to a fixed file path to form
            // the image URL. A null shopName makes the ?. chain null, which is not false, so it
            // goes to the else branch, like a blank one. userId is -1 in every branch.
            if (chatInfo.shopName?.isNullOrBlank() == false) {
                val url = "http://cf.marketplace.example/file/" + chatInfo.shopName
                avatar.userId = -1L
                avatar.avatarUrl = url
                val imageLoader = ImageLoadHelper2(avatar.context)
                imageLoader.imageUrl = avatar.avatarUrl
                imageLoader.loadImage(avatar)
            } else { //user
                // buyerName is registered when non-blank; a null or blank one becomes an empty
                // name.
                if (chatInfo.buyerName?.isNullOrBlank() == false) {
                    avatar.registerUser(-1L, chatInfo.buyerName)
                } else {
                    avatar.registerUser(-1L, "")
                }
            }

            // Avatar clicks are replaced with a no-op listener on every call.
            avatar.setCustomClickListener(NoOpClickListener.INSTANCE)
        }
    }

    /**
     * Clears and rebuilds the actions on each call, so it can be re-run after state changes. A
     * hasMore flag or a non-positive conversationId yields only a grey icon with no drop-down
     * menu.
     */
    fun updateActionBarMenu() {
        mActionBar.clearActions()
        if (chatInfo.hasMore || chatInfo.conversationId <=0L ) { // user deleted or disabled
            val alert = TintedImageView(context)
            alert.setImageResource(R.drawable.com_ixtefen_shopee_ic_more)
            alert.setColor(AppKitTools.getColor(R.color.disable))
            mActionBar.addAction(
                ActionBar.ActionBarItem(
                    "CHAT_USER_DELETED_OR_DISABLED",
                    alert
                )
            )
        } else { // user
            val alert = ActionBar.ActionBarItem(
                "more",
                R.drawable.com_ixtefen_shopee_ic_more
            )
            mActionBar.addAction(alert)
            val menu = ActionDropDownMenu.MenuData()
            // An "activated" conversation gets close and transfer, and any other status gets
            // restart. Search is appended in both cases, giving three items or two.
            if (chatInfo.productName == "activated") {
                menu.items.add(
                    ActionDropDownMenu.MenuItem(
                        4, R.string.sp_label_close_conversation,
                        RightItemMessage(
                            "button", "close",
                            AppKitTools.getString(R.string.sp_label_close_conversation)
                        ),
                        R.drawable.ic_chat_action_conv_close
                    )
                )
                menu.items.add(
                    ActionDropDownMenu.MenuItem(
                        4, R.string.sp_label_transfer_conversation,
                        RightItemMessage(
                            "button", "transfer",
                            AppKitTools.getString(R.string.sp_label_transfer_conversation)
                        ),
                        R.drawable.ic_chat_action_conv_transfer
                    )
                )
            } else {
                menu.items.add(
                    ActionDropDownMenu.MenuItem(
                        4, R.string.sp_label_restart_conversation,
                        RightItemMessage(
                            "button", "restart",
                            AppKitTools.getString(R.string.sp_label_restart_conversation)
                        ),
                        R.drawable.ic_chat_message
                    )
                )
            }
            menu.items.add(
                ActionDropDownMenu.MenuItem(
                    4, R.string.sp_label_search,
                    RightItemMessage("button", "search", AppKitTools.getString(R.string.sp_label_search)),
                    R.drawable.com_ixtefen_shopee_ic_search
                )
            )
            // Clicks and visibility changes leave this view only as UI bus events, through the two
            // shared listener objects.
            menu.itemClickListener = ActionItemClickListener
            menu.showListener = ActionVisibilityListener
            val menuWidget = ActionDropDownMenu(context, menu)
            mActionBar.setDropDownMenu(menuWidget)
        }
    }

    fun updateInputSection() {
        // With hasMore set, the send view is disabled by hand: focus and click listeners are
        // removed, the hint is swapped and both buttons are tinted grey.
        if (chatInfo.hasMore) {
            val chatSendView = findViewById<ChatSendView_>(R.id.chatSendView)
            chatSendView.input.isFocusable = false
            chatSendView.input.setOnClickListener(null)
            chatSendView.sendButton.setOnClickListener(null)
            chatSendView.emojiButton.setOnClickListener(null)
            chatSendView.input.hint = AppKitTools.getString(
                R.string.sp_user_banned_or_deleted
            )
            chatSendView.sendButton.setColorFilter(AppKitTools.getColor(R.color.disable))
            chatSendView.emojiButton.setColor(AppKitTools.getColor(R.color.disable))
        } else {
            // Input is enabled only when the status is "activated", avatarUrl is non-empty and
            // conversationId is positive.
            findViewById<ChatSendView_>(R.id.chatSendView)
                .setInputEnabled(
                    chatInfo.productName == "activated" &&
                        !TextUtils.isEmpty(chatInfo.avatarUrl) &&
                        chatInfo.conversationId > 0
                )
        }
        // The input section is hidden in search mode or when the status is "closed"; search
        // navigation is shown only in search mode.
        findViewById<View>(R.id.chatInputSection)
            .setVisibility(if (chatInfo.isMuted || chatInfo.productName == "closed") View.GONE else View.VISIBLE)
        findViewById<View>(R.id.searchNavigationView)
            .setVisibility(if (chatInfo.isMuted) View.VISIBLE else View.GONE)
    }

    /**
     * Called by ToBuyerChatView_ once the layout exists: the title, the menu and the input section
     * are drawn from the chat room state, before the rendering info names the conversation (its
     * result draws them again).
     */
    fun initViews() {
        updateTitle()
        updateActionBarMenu()
        updateInputSection()
    }

    /**
     * Called by ToBuyerChatView_ after initViews. The list, keyboard, hint and search listeners
     * are set by ToBuyerChatView_ itself and the bus events by the presenter's ChatRoomBusBinder,
     * so nothing is left to attach here.
     */
    fun initListeners() {
    }

    companion object {
        @JvmStatic
        fun hideHintIfVisible(chatView: ToBuyerChatView) {
            // Acts only while the hint is visible, and resets currentHintMessageId to 0 at the
            // same time.
            if (chatView.findViewById<TextView>(R.id.hintText).visibility == View.VISIBLE) {
                chatView.findViewById<TextView>(R.id.hintText).visibility = View.GONE
                chatView.currentHintMessageId = 0
            }
        }
    }

    private fun hideKeyboardInternal() {
        findViewById<ChatSendView_>(R.id.chatSendView).reset()
    }

    /**
     * Refreshes without forcing a scroll, then resets the send view only if the keyboard pane
     * popup is not showing, so an open popup keeps its state.
     */
    private fun hideKeyboardAndSendAfterShown() {
        refreshChatList(false)
        if (!findViewById<KeyboardPane_>(R.id.keyboardPanel).isPopupShowing()) {
            findViewById<ChatSendView_>(R.id.chatSendView).reset()
        }
    }
}
