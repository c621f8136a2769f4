/*
 * Hosts a read-only chat history screen: it builds a chat dependency component, injects itself
 * through it, and hands that component to other code through get(). On content creation it passes
 * chatType, conversationId and historyMessageIds to a ToBuyerChatViewInflated. Once features are
 * installed, it asks that view's presenter to load history. The three @JvmField values must be set
 * before onCreateContent runs, since the view receives them at that point.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import android.os.Bundle
import com.dalveren.app.activity.ActivityHolder
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.ui.actionbar.ActionBarBuilder
import com.dalveren.app.ui.base.FeatureAwareActivity
import com.dalveren.app.ui.chat.ChatActivityComponent
import com.dalveren.app.ui.chat.ChatComponentImpl
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R
import java.util.ArrayList

open class ChatHistoryActivity : FeatureAwareActivity(), ValueProvider<Any> {

    lateinit var contentView: ToBuyerChatViewInflated
    lateinit var chatComponent: ChatActivityComponent
    @JvmField
    var historyMessageIds: ArrayList<Long> = ArrayList()
    @JvmField
    var conversationId: Long = 0
    @JvmField
    var chatType: Int = 0

    override fun initComponent(userComponent: UserComponent) {
        chatComponent = ChatComponentImpl.newBuilder()
            .appComponent(ReactApplication.get().component)
            .activityComponent(ActivityHolder(this))
            .build()
        // Injection runs right after the component is built, so it is complete before the later
        // lifecycle callbacks run.
        chatComponent.injectChatHistoryActivity(this)
    }

    override fun get(): Any {
        return chatComponent
    }

    override fun getScreenName(): String {
        return "ChatHistory"
    }

    override fun configureActionBar(builder: ActionBarBuilder) {
        builder.setMode(1)
        builder.titleRes = R.string.sp_chat_history
        builder.style = 0
        builder.iconRes = R.drawable.ic_chat_close
    }

    override fun onCreateContent(bundle: Bundle?) {
        super.onCreateContent(bundle)
        contentView = ToBuyerChatViewInflated(
            this,
            this.chatType,
            this.conversationId,
            this.historyMessageIds
        )
        // The view is constructed in code rather than inflated, so its finish-inflate step is run
        // explicitly before it becomes the content layout.
        contentView.onFinishInflate()
        setContentLayout(contentView)
    }

    override fun onFeaturesInstalled() {
        // The presenter's own hashCode serves as the request's local id, and false is passed as
        // the forward flag.
        contentView.presenter.loadChatHistory(contentView.presenter.hashCode(), false)
    }
}
