package com.dalveren.app.ui.subaccount.ui.chatroom.toagent

import android.content.Context
import android.view.View
import com.dalveren.app.ui.chat.JumpTarget
import com.dalveren.app.ui.chat2.ChatPageView
import com.dalveren.app.ui.subaccount.SubaccountExecutors
import com.dalveren.app.ui.subaccount.domain.chatroom.toagent.GetRenderingInfoInteractor
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.ChatMessageListView
import com.dalveren.ar.R
import com.ixtefen.android.appkit.tools.AppKitTools
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

/**
 * Inflates the agent chat room in onFinishInflate and wires it in onViewChanged, once the child
 * views exist: the presenter, the message list with its data source, the bar's search action, then the rendering-info
 * request that names the conversation (its result is handled by ToAgentChatEventHandler).
 */
class SAToAgentChatView_(
    context: Context,
    bizId: Int,
    chatIdentity: ChatIdentity,
    jumpType: JumpTarget?,
    highlightKeywordMessage: String?,
    entryPoint: Int
) : AgentChatView(context, bizId, chatIdentity, jumpType, highlightKeywordMessage, entryPoint),
    HasViews, OnViewChangedListener {

    private var inflated = false
    private val viewNotifier = OnViewChangedNotifier()

    init {
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    override fun <T : View> internalFindViewById(id: Int): T? = findViewById(id)

    public override fun onFinishInflate() {
        if (!inflated) {
            inflated = true
            inflate(context, R.layout.sa_to_agent_chat_view_layout, this)
            viewNotifier.notifyViewChanged(this)
        }
        super.onFinishInflate()
    }

    override fun onViewChanged(hasViews: HasViews) {
        mScope.register(mPresenter)
        mPresenter.data = this
        mPresenter.onViewAttached()
        val listView = findViewById<ChatMessageListView>(R.id.chatListView)
        dataSource = ChatDataSource(context, bizId, listView)
        listView.setSyncMessageExecutor(SubaccountExecutors.executor)
        listView.bindAdapter(ChatPageView.ChatMessageAdapter(ToAgentChatRenderer()), dataSource)
        listView.setOnFetchLocalMessageListener(mPresenter)
        updateInputVisibility()
        mActionBar.addAction(ToAgentOptionAction(this, AppKitTools.getString(R.string.sp_label_search), R.drawable.com_ixtefen_shopee_ic_search))

        hideProgress()
        mPresenter.getRenderingInfoInteractor.post2(
            GetRenderingInfoInteractor.GetRenderingInfoParam(
                bizId,
                chatIdentity,
                jumpType ?: JumpTarget.JumpToLatest,
                mPresenter.getHashCodeValue()
            )
        )
    }
}
