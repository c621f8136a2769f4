package com.dalveren.android.pluginchat.ui.setting.chatSetting

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.BBAppResource
import com.dalveren.android.pluginchat.dagger.ComponentProvider
import com.dalveren.android.pluginchat.data.viewmodel.ChatSetting
import com.dalveren.android.pluginchat.data.viewmodel.ShopAutoReply
import com.dalveren.android.pluginchat.helper.ChatNavigator
import com.dalveren.android.pluginchat.ui.base.ItemBinder
import com.dalveren.android.pluginchat.ui.common.ActionBarView
import com.dalveren.android.pluginchat.ui.common.CommonTabPresenter
import com.dalveren.android.pluginchat.ui.common.SettingTwoLineItemView
import com.dalveren.ar.R
import com.dalveren.design.badgeview.BadgeView
import unnamed.AutoReplyClickListener
import unnamed.ChatSettingClickListener
import javax.inject.Inject

/**
 * The chat settings screen: receiving chats and the shop auto reply (sellers), message shortcuts,
 * and the video chat switches (when the feature is on).
 */
class ChatSettingView(context: Context) : FrameLayout(context) {

    @Inject
    lateinit var navigator: ChatNavigator

    @Inject
    lateinit var progress: CommonTabPresenter

    @Inject
    lateinit var activity: Activity

    @Inject
    lateinit var presenter: ChatSettingPresenter

    @Inject
    lateinit var scope: ItemBinder

    @Inject
    lateinit var actionBar: ActionBarView

    val chatEnableOption: SettingTwoLineItemView
    val shopAutoReplyOption: SettingTwoLineItemView
    val shopAutoReplyContent: TextView
    val messageShortcutOption: SettingTwoLineItemView
    val videoChatOption: SettingTwoLineItemView
    val videoSellerChatOption: SettingTwoLineItemView

    init {
        ((context as ComponentProvider).component as ChatSettingInjector).inject(this)
        val root = LayoutInflater.from(context).inflate(R.layout.cpl_chat_setting_layout, this, false)
        addView(root)
        chatEnableOption = root.requireView(R.id.chat_enable_option)
        shopAutoReplyOption = root.requireView(R.id.shop_auto_reply_option)
        shopAutoReplyContent = root.requireView(R.id.shop_auto_reply_content)
        messageShortcutOption = root.requireView(R.id.message_shortcut_option)
        videoChatOption = root.requireView(R.id.video_chat_option)
        videoSellerChatOption = root.requireView(R.id.video_seller_chat_option)

        chatEnableOption.setTextPrimary(BBAppResource.string(R.string.cpl_chat_setting_accept_chat))
        shopAutoReplyOption.setTextPrimary(BBAppResource.string(R.string.sp_auto_reply_title))
        messageShortcutOption.setTextPrimary(BBAppResource.string(R.string.sp_message_shortcuts))
        videoChatOption.setTextPrimary(BBAppResource.string(R.string.cpl_chat_setting_video_chat))
        videoSellerChatOption.setTextPrimary(BBAppResource.string(R.string.cpl_chat_setting_video_seller_chat))
        listOf(chatEnableOption, shopAutoReplyOption, videoChatOption, videoSellerChatOption).forEach {
            it.checkboxVisible = true
            it.checkBox.visibility = View.VISIBLE
        }
        // Hidden until the stored settings say the user is a seller or the video feature is on.
        listOf(chatEnableOption, shopAutoReplyOption, shopAutoReplyContent, videoChatOption, videoSellerChatOption)
            .forEach { it.visibility = View.GONE }

        chatEnableOption.setOnClickListener { presenter.updateChatEnabled(chatEnableOption.isChecked) }
        shopAutoReplyOption.setOnClickListener { presenter.updateAutoReplyEnabled(shopAutoReplyOption.isChecked) }
        shopAutoReplyContent.setOnClickListener(AutoReplyClickListener(0, this))
        messageShortcutOption.setOnClickListener(AutoReplyClickListener(1, this))
        videoChatOption.setOnClickListener(ChatSettingClickListener(0, this))
        videoSellerChatOption.setOnClickListener(ChatSettingClickListener(1, this))

        actionBar.actionClickListener = ChatSettingActionHandler(this)
        scope.bind(presenter)
        presenter.attachView(this)
    }

    private fun <T : View> View.requireView(id: Int): T = findViewById(id)
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    /** Sets a switch from code without reporting it as the user's toggle. */
    private fun setCheckedQuietly(item: SettingTwoLineItemView, checked: Boolean) {
        val listener = item.clickListener
        item.clickListener = null
        item.setChecked(checked)
        item.clickListener = listener
    }

    fun renderChatSetting(setting: ChatSetting, videoChatAvailable: Boolean) {
        val sellerVisibility = if (setting.isSeller) View.VISIBLE else View.GONE
        chatEnableOption.visibility = sellerVisibility
        setCheckedQuietly(chatEnableOption, !setting.isChatDisabled)
        shopAutoReplyOption.visibility = sellerVisibility
        shopAutoReplyContent.visibility = sellerVisibility
        val videoVisibility = if (videoChatAvailable) View.VISIBLE else View.GONE
        videoChatOption.visibility = videoVisibility
        setCheckedQuietly(videoChatOption, setting.enableVideoChat)
        // The seller switch reads "video chat with sellers", so it is on when that is not disabled.
        videoSellerChatOption.visibility = if (videoChatAvailable && setting.enableVideoChat) View.VISIBLE else View.GONE
        setCheckedQuietly(videoSellerChatOption, !setting.disableVideoChatSeller)
    }

    fun renderAutoReply(autoReply: ShopAutoReply) {
        setCheckedQuietly(shopAutoReplyOption, autoReply.isShopAutoReplyEnabled)
        shopAutoReplyContent.text = autoReply.shopAutoReplyContent.orEmpty()
    }

    /** The go-to-chat action carries the total unread count on its badge. */
    fun showUnreadCount(count: Int) {
        actionBar.findViewWithTag<View>(ACTION_GO_TO_CHAT)
            ?.findViewWithTag<BadgeView>("BADGE_VIEW_TAG")?.setNumber(count)
    }

    interface ChatSettingInjector {
        fun inject(chatSettingView: ChatSettingView)
    }

    companion object {
        const val ACTION_GO_TO_CHAT = "ACTION_BAR_GO_TO_CHAT"

        /** Sends both video switches; the seller switch is shown as "allowed", so it is inverted. */
        @JvmStatic
        fun syncVideoSettings(view: ChatSettingView) {
            val enable = view.videoChatOption.isChecked
            view.videoSellerChatOption.visibility = if (enable) View.VISIBLE else View.GONE
            view.presenter.updateVideoSettings(enable, !view.videoSellerChatOption.isChecked)
        }
    }
}
