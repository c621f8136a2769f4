/*
 * Hosts the chat history screen. initComponent builds a chat component and injects the activity.
 * onCreateContent then builds a ChatHistoryView from messageIds, toUserId and convId and sets it
 * as content. That view reads the component through get() while it is being constructed, so
 * component must be built first. The three fields must also be filled before onCreateContent runs.
 */
package com.dalveren.app.ui.chat2.chathistory

import android.os.Bundle
import com.dalveren.app.activity.ActivityHolder
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.ui.actionbar.ActionBar
import com.dalveren.app.ui.base.FeatureAwareActivity
import com.dalveren.app.ui.chat.ChatActivityComponent
import com.dalveren.app.ui.chat.ChatComponentImpl
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R
import java.util.Objects

open class ChatHistoryActivity : FeatureAwareActivity(), ValueProvider<ChatActivityComponent> {
    lateinit var component: ChatActivityComponent

    @JvmField
    var messageIds: ArrayList<Long> = ArrayList()

    @JvmField
    var toUserId: Long = 0

    @JvmField
    var convId: Long = 0

    lateinit var contentView: ChatHistoryContentView

    /**
     * Uses the presenter's hash as the request id so the event handler accepts the result.
     * contentView must already exist here.
     */
    override fun onFeaturesInstalled() {
        contentView.presenter.refreshMessages(contentView.presenter.hashCode(), false)
    }

    override fun get(): ChatActivityComponent{
        return component
    }

    override fun initComponent(userComponent: UserComponent?) {
        val builder = ChatComponentImpl.newBuilder()
        builder.appComponent = Objects.requireNonNull(ReactApplication.get().component)
        builder.activityComponent = ActivityHolder(this)
        component = builder.build()
        component.inject(this)
    }

    private fun setupViews() {
        val view = ChatHistoryView(this, messageIds, toUserId, convId)
        // The view is built in code, so this is called directly. It inflates the layout and
        // triggers onViewChanged, which wires the presenter and starts the first load.
        view.onFinishInflate()
        contentView = view
        setContentLayout(contentView)
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        super.onCreateContent(savedInstanceState)
        setupViews()
    }

    override fun configureActionBar(builder: ActionBar.ActionBarBuilder) {
        builder.setType(1)
        builder.titleRes = R.string.sp_chat_history
        builder.theme = 0
        builder.icon = R.drawable.ic_chat_close
    }

    override fun getScreenName(): String = "ChatHistory"
}
