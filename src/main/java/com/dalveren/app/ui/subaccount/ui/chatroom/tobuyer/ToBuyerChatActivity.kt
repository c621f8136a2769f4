/*
 * Hosts the buyer-facing chat room. It builds and injects a chat component, exposes it through
 * get(), and creates a ToBuyerChatView_ from the chat identity, intention, jump target, keyword
 * message and entry point. Back presses go to the view first and reach default handling only when
 * the view declines them. Once features are installed, the list view loads the latest messages. On
 * each onStart, a one-time conversation-view event is tracked once the launch flag and both ids
 * are available.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import android.os.Bundle
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.activity.ActivityHolder
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.ui.actionbar.ActionBarBuilder
import com.dalveren.app.ui.base.ScreenTrackingActivity
import com.dalveren.app.ui.chat.ChatActivityComponent
import com.dalveren.app.ui.chat.ChatComponentImpl
import com.dalveren.app.ui.chat.JumpTarget
import com.dalveren.app.ui.subaccount.ui.base.SubaccountTrackingHelper
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.ChatMessageListView
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R

open class ToBuyerChatActivity : ScreenTrackingActivity(), ValueProvider<Any> {

    lateinit var contentView: ToBuyerChatView
    /**
     * Chat identity passed to the view; if it is null when onCreateContent runs, no view is
     * created.
     */
    var chatPresenter: ChatRoomKey? = null
    var intention: ChatIntention? = null
    var chatSource: JumpTarget = JumpTarget.JumpToLatest
    var keywordMessage: String? = null
    var entryPoint: Int = 0
    var conversationId: String? = null
    var shopId: Long = 0L
    var lastMessageId: Long? = null

    lateinit var component: ChatActivityComponent

    override fun initComponent(userComponent: UserComponent) {
        component = ChatComponentImpl.newBuilder()
            .appComponent(ReactApplication.get().component)
            .activityComponent(ActivityHolder(this))
            .build()
        component.injectBuyerRoomHandler(this)
    }

    override fun get(): Any {
        return component
    }

    override fun getScreenName(): String {
        // A null chatPresenter appears as the text null in the screen name.
        return "SAToBuyerChatActivity_$chatPresenter"
    }

    override fun onBackPressed() {
        // True means the view consumed the press, so default back handling is skipped.
        if (contentView.handleBackPressed()) {
            return
        }
        super.onBackPressed()
    }

    override fun configureActionBar(builder: ActionBarBuilder?) {
        builder?.setMode(1)
        builder?.style = 0
        builder?.titleColor = R.color.black54
        builder?.titleSize = 12
    }

    override fun onFeaturesInstalled() {
        (contentView.findViewById<ChatMessageListView>(R.id.chatListView)).loadLatestMessages(false)
    }

    fun markConversationReadIfNeeded() {
        // Tracks once per launch: the flag is cleared only after conversationId and lastMessageId
        // were both non-null and the event was sent. A start without them leaves the flag set for
        // a later onStart.
        if (activityLaunched) {
            conversationId?.let { convId ->
                lastMessageId?.let { lm ->
                    SubaccountTrackingHelper.trackConversationView(convId, 2, lm)
                    activityLaunched = false
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        markConversationReadIfNeeded()
    }

    override fun onCreateContent(bundle: Bundle?) {
        super.onCreateContent(bundle)
        // The view is built only when chatPresenter is set; otherwise the method returns before
        // assigning contentView, which onBackPressed and onFeaturesInstalled read.
        chatPresenter?.let {
            contentView = ToBuyerChatView_(
                this,
                2,
                chatIdentity = it,
                intention = ChatIntention(this@ToBuyerChatActivity.intention),
                jumpType = chatSource,
                keywordMessage,
                this.entryPoint
            )
        } ?: return

        (contentView as ToBuyerChatView_).onFinishInflate()
        setContentLayout(contentView)
    }
    companion object {
        const val DEFAULT_INDEX = 0
    }
}
