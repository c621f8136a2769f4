package com.dalveren.app.ui.subaccount.ui.chatroom.toagent

import android.os.Bundle
import com.dalveren.app.activity.ActivityHolder
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.ui.actionbar.ActionBar
import com.dalveren.app.ui.base.ScreenTrackingActivity
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.chat.ChatComponentImpl
import com.dalveren.app.ui.chat.JumpTarget
import com.dalveren.app.ui.subaccount.ui.base.SubaccountTrackingHelper
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.ChatMessageListView
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R

/**
 * Hosts the chat with an agent. It builds a ChatComponent and injects itself into it, and it
 * exposes that component through ValueProvider.get. It creates an SAToAgentChatView_ as content
 * only when chatIdentity is set. contentView is assigned only in onCreateContent, so
 * onFeaturesInstalled and onBackPressed depend on an identity having been supplied. Tracking of
 * the conversation view is sent once, on the first onStart after activityLaunched is set.
 */
open class ToAgentChatBaseActivity : ScreenTrackingActivity(), ValueProvider<Any> {

    lateinit var component: ChatComponent
    var chatIdentity: ChatIdentity? = null
    var conversationId: String? = null
    var jumpType: JumpTarget? = JumpTarget.JumpToLatest
    var highlightKeyword: String? = null
    var entryPoint: Int = 0

    /**
     * The key embeds the identity's data-class text, e.g.
     * "SAToAgentChatActivity_ConversationId(convId=5)", or ends in "null" when no identity is set.
     */
    override fun getInstanceKey() = "SAToAgentChatActivity_$chatIdentity"
    /**
     * Valid only after initComponent has assigned component.
     */
    override fun get(): Any = component

    override fun initComponent(component: UserComponent) {
        this.component = ChatComponentImpl.newBuilder().appComponent(
            ReactApplication.get().component).activityComponent(
            ActivityHolder(this)).build()
        this.component.injectToAgentAHandler(this)
    }

    override fun onFeaturesInstalled() {
        val chatList: ChatMessageListView = contentView.findViewById(R.id.chatListView)
        // Loads the latest page with false once the features are installed.
        chatList.loadLatestMessages(false)
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        super.onCreateContent(savedInstanceState)
        // Without an identity, no content view is created.
        chatIdentity?.let { identity ->
            val simpleView = SAToAgentChatView_(this, 3, identity, jumpType, highlightKeyword, entryPoint)
            // Called by hand because the view is built in code rather than inflated.
            simpleView.onFinishInflate()
            contentView = simpleView
            setContentLayout(simpleView)
        }
    }

    override fun onStart() {
        super.onStart()
        sendPendingMarkRead()
    }

    fun sendPendingMarkRead() {
        // The flag makes this run at most once per launch: it is cleared after the first pass. It
        // is cleared even when conversationId is null and nothing is tracked.
        if (!activityLaunched)
            return
        conversationId?.let { SubaccountTrackingHelper.trackConversationView(it, 3, 0L) }
        activityLaunched = false
    }

    override fun configureActionBar(actionBarBuilder: ActionBar.ActionBarBuilder?) {
        actionBarBuilder?.let {
            it.setType(1)
            it.style = 0
            it.hideShadow = false
        }
    }

    override fun onBackPressed() {
        // The content view gets the first chance to consume back; the activity closes only if it
        // returns false.
        if (contentView.handleBackPress()) {
            return
        }
        super.onBackPressed()
    }

    lateinit var contentView: AgentChatView
}
