/*
 * Shows a sub-account's chat list screen, with a filter view as content and a header view placed
 * on top of the page layout. Distribution status is loaded and changed through an injected
 * presenter. initComponent builds the chat component and fills the @Inject fields that
 * onCreateContent reads, so it has to run before content creation. The presenter keeps this
 * activity as its data and registers its event handler in onCreateContent, then unregisters it in
 * onDestroy.
 */
package com.dalveren.app.ui.subaccount.ui.chatlist

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.tools.AppKitTools
import com.google.gson.JsonObject
import com.dalveren.app.activity.ActivityHolder
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.manager.LoginPrefs
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.ui.base.ScreenTrackingActivity
import com.dalveren.app.ui.chat.ChatActivityComponent
import com.dalveren.app.ui.chat.ChatComponentImpl
import com.dalveren.app.ui.subaccount.domain.interactor.GetDistributionStatusParams
import com.dalveren.app.ui.subaccount.domain.interactor.SetDistributionStatusData
import com.dalveren.app.ui.subaccount.ui.base.SubaccountTrackingHelper
import com.dalveren.app.ui.subaccount.ui.chatlist.presenter.DistributionStatusPresenter
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import javax.inject.Inject

open class SubAccountChatListActivity : ScreenTrackingActivity(), ValueProvider<Any> {

    lateinit var mComponent: ChatActivityComponent

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var userInfo: UserInfo

    @Inject
    lateinit var mLoginManger: LoginPrefs

    @Inject
    lateinit var mPresenter: DistributionStatusPresenter

    lateinit var actionBar: ChatListHeaderView
    lateinit var mView: ChatListFilterView

    /**
     * Hands out the chat component; it is a lateinit field, so calling this before initComponent
     * throws.
     */
    override fun get(): Any {
        return mComponent
    }

    override fun initComponent(userComponent: UserComponent) {
        mComponent =
            ChatComponentImpl.newBuilder().appComponent(ReactApplication.get().component).activityComponent(ActivityHolder(this)).build()
        // Fills navigator, userInfo, mLoginManger and mPresenter from the component just built.
        mComponent.inject(this)
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        super.onCreateContent(savedInstanceState)

        pageView.shadowContainer.setShadowVisible(false, false)

        // The view is constructed in code rather than inflated, and onFinishInflate is called
        // right after construction.
        mView = AnnotatedChatListFilterView(this).apply {
            onFinishInflate()
        }
        setContentLayout(mView)
        pageView.hideActionBar()

        actionBar = AnnotatedChatListHeaderView(this).apply {
            onFinishInflate()
            navigator = this@SubAccountChatListActivity.navigator
        }

        // Status changes are wired and the title set only when a user id is stored; a null
        // username shows an empty title. Without an id the status container is hidden, so no
        // status can be picked.
        if (mLoginManger.hasUserId()) {
            actionBar.agentStatusUpdateListener = agentStatusListener
            actionBar.setTitle(userInfo.username ?: "")
        } else {
            (actionBar.findCachedView(R.id.status_container) as LinearLayout).visibility = View.GONE
        }
        // Index 0 puts the header above the content, taking the place of the page action bar
        // hidden above.
        pageView.layoutView.addView(actionBar, 0)
        pageView.setBackgroundColor(AppKitTools.getColor(R.color.white))

        // The status listener casts presenter.data back to this activity, so data must stay set to
        // this instance.
        mPresenter.data = this
        mPresenter.eventHandler2.register()
        mPresenter.getDistributionStatusInteractor.execute(GetDistributionStatusParams())
    }

    fun trackChatListView() {
        // A selectedFilter of -1 falls back to tab 0, so -1 tracks tab 0 and 2 tracks tab 2.
        val index = mView.selectedFilter.takeIf { it != -1 } ?: 0
        val accountStatus = actionBar.currentStatus
        val data = JsonObject().apply {
            addProperty("tab_name", SubaccountTrackingHelper.toTabName(index))
            addProperty("account_status", SubaccountTrackingHelper.toAccountStatus(accountStatus))
        }
        SubaccountTrackingHelper.sendTrackingEvent("subacc_chat", "view", data = data)
    }

    /**
     * Shows progress and submits the picked status; the header label is changed only by
     * updateStatus.
     */
    private val agentStatusListener: AgentStatusUpdateListener = object : AgentStatusUpdateListener {
        override fun onStatusUpdate(status: String) {
            val presenter = mPresenter
            // show the loading indicator while the new status is submitted
            (presenter.data as SubAccountChatListActivity).progress.show()
            presenter.setDistributionStatusInteractor.execute(SetDistributionStatusData(status))
        }
    }

    override fun onStart() {
        // activityLaunched limits the view event to one send per launch, with the logged message
        // ids cleared first.
        if (activityLaunched) {
            SubaccountTrackingHelper.loggedMessageIds.clear()
            activityLaunched = false
            trackChatListView()
        }

        super.onStart()
    }

    override fun onDestroy() {
        mPresenter.eventHandler2.unregister()
        super.onDestroy()
    }

    /**
     * Any string is stored as currentStatus. Only "working", "hang_up" and "offline" change the
     * label, icon and warning: "hang_up" shows the hang-up label and the warning. Any other value
     * leaves both as they were.
     */
    fun updateStatus(status: String) {
        actionBar.currentStatus = status
        when (actionBar.currentStatus) {
            "working" -> {
                actionBar.statusText.setText(R.string.sp_label_online)
                actionBar.statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_online_status, 0, 0, 0)
            }
            "hang_up" -> {
                actionBar.statusText.setText(R.string.sp_label_hangup)
                actionBar.statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_hangup_status, 0, 0, 0)
            }
            "offline" -> {
                actionBar.statusText.setText(R.string.sp_label_offline)
                actionBar.statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_offline_status, 0, 0, 0)
            }
        }
        when (status) {
            "working" -> mView.hangupWarning.visibility = View.GONE
            "hang_up" -> mView.hangupWarning.visibility = View.VISIBLE
            "offline" -> mView.hangupWarning.visibility = View.GONE
        }
    }

    override fun onFeaturesInstalled() {
        // Announces on the network bus that the chat list's dynamic feature is ready.
        EventBus.sendEvent("ON_CHAT_LIST_DYNAMIC_FEATURE_READY", BusEvent(), EventBus.BusType.NETWORK_BUS)
    }
}
