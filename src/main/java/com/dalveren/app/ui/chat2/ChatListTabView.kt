package com.dalveren.app.ui.chat2

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.JsonObject
import com.ixtefen.android.uikit.tab.TabAdapter
import com.ixtefen.android.uikit.tab.TabView
import com.ixtefen.android.uikit.tab.cell.TabCell
import com.dalveren.app.sdk.modules.ReactTabFactory
import com.dalveren.app.ui.chat.ChatActivityComponent
import com.dalveren.app.ui.chat2.friendsdk.BubbleOffsetShowTask
import com.dalveren.app.ui.chat2.friendsdk.CampaignBadgeController
import com.dalveren.app.ui.chat2.friendsdk.CampaignBadgeView
import com.dalveren.app.ui.chat2.friendsdk.RedBubbleShowTask
import com.dalveren.app.ui.common.BadgeTabItemView
import com.dalveren.app.ui.common.MaterialTabView
import com.dalveren.app.util.ActivityScope
import com.dalveren.app.util.ValueProvider
import com.dalveren.app.util.friends.FriendsManager
import com.dalveren.ar.R
import com.dalveren.friendcommon.external.bean.BubbleType
import com.dalveren.friendcommon.external.bean.LabelType
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.sdk.moduleRegistry
import com.dalveren.sdk.modules.ui.react.ReactController
import com.dalveren.sdk.modules.ui.react.ReactUiBridge
import java.lang.ref.WeakReference

/**
 * The chat list's tab host, whose views ChatListView binds from user_chat_list_layout: the app bar
 * with the search entry and the tab header, the pages (0: the chats with their filters; 1: the
 * friends' status, a React page, while friends status is on) and the new-chat button. It also
 * shows the status tab's labels, bubbles and count that FriendsBadgePresenter asks for.
 */
open class ChatListTabView(
    context: Context,
    val reactUiBridge: ReactUiBridge,
    /** The page asked for on opening ("STATUS" opens the status tab), or empty. */
    val initialPage: String?
) : FrameLayout(context), AppbarController {

    // Set by the chat component's inject.
    @JvmField var userInfo: UserInfo? = null
    @JvmField var activityScope: ActivityScope? = null
    @JvmField var friendsBadgePresenter: FriendsBadgePresenter? = null

    lateinit var appbar: AppBarLayout
    lateinit var appbarContent: LinearLayout
    lateinit var tabHeader: FrameLayout
    @get:JvmName("getMaterialTabView")
    lateinit var tabView: MaterialTabView
    lateinit var newChatFloatButton: ImageView

    var adapter: ChatTabAdapter? = null
    val badgeController = CampaignBadgeController(WeakReference(context))

    /** Whether the status tab's header shows the count of new statuses. */
    var digitalNotiEnabled = false
        set(value) {
            field = value
            showNotiCount()
        }
    var notiCount = 0
        set(value) {
            field = value
            showNotiCount()
        }

    private val filterListener = object : ChatAllTabView.FilterListener {
        override fun onFilterChanged() {
            setAppbarExpanded(true)
        }
    }

    init {
        ((context as ValueProvider<*>).get() as ChatActivityComponent).inject(this)
    }

    /** Builds the tabs once the views are bound, and starts the status badge presenter. */
    fun setupTabs() {
        val tabAdapter = ChatTabAdapter(this, FriendsManager.isFriendsStatusEnabled2())
        adapter = tabAdapter
        tabView.setAdapter(tabAdapter)
        // The header row sits in the app bar, so it scrolls away with the search entry.
        (tabView.headerFrame.parent as? ViewGroup)?.removeView(tabView.headerFrame)
        tabHeader.addView(tabView.headerFrame)
        tabView.setTabChangeListener(object : TabView.TabChangeListener {
            override fun onTabChanged(oldIndex: Int, newIndex: Int) {
                tabAdapter.selectedPosition = newIndex
                (context as? ChatTabListener)?.setTabIndex(newIndex)
                // The status page's list decides by itself (ScrollableAppbarLayoutListener).
                setAppbarScrollable(newIndex != 1 || tabAdapter.flagSelected)
                setAppbarExpanded(true)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        tabView.initTabs()
        tabView.onStart()
        tabView.headerFrame.visibility = if (tabAdapter.count > 1) View.VISIBLE else View.GONE
        badgeController.tabView = tabView
        badgeController.adapter = tabAdapter
        if (initialPage == "STATUS") {
            setSelectedTabIndex(1)
        }
        friendsBadgePresenter?.let {
            activityScope?.register(it)
            it.data = this
            // onStop registers the badge listeners; onPause asks for the red badge amount.
            it.onStop()
            it.onPause()
        }
    }

    fun setSelectedTabIndex(index: Int) {
        tabView.setSelectedIndex(index)
    }

    /** The status tab's React page, or null while friends status is off. */
    fun getTabView(): ReactController? = adapter?.statusController

    /** Called when the screen goes away: drops the pages and the badge listeners. */
    fun release() {
        friendsBadgePresenter?.onStart()
        tabView.onStop()
        tabView.onDestroy()
        getTabView()?.onDestroy()
    }

    override fun setAppbarExpanded(b: Boolean) {
        appbar.setExpanded(b)
    }

    override fun setAppbarScrollable(b: Boolean) {
        val params = appbarContent.layoutParams as AppBarLayout.LayoutParams
        params.scrollFlags = if (b) {
            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
        } else {
            0
        }
        appbarContent.layoutParams = params
    }

    override fun setAppbarVisible(b: Boolean) {
        appbar.visibility = if (b) View.VISIBLE else View.GONE
    }

    /** Shows the campaign or red-dot bubble over the status tab's header. */
    fun showBubble(type: BubbleType, activity: Activity?) {
        val anchor = adapter?.getTabCell(1) ?: return
        if (activity == null) return
        if (type == BubbleType.CAMPAIGN) {
            badgeController.coinStatusView = FriendsManager.getBubbleWindow2(activity, type)
            anchor.post(RedBubbleShowTask(badgeController, anchor))
        } else {
            badgeController.redDotStatusView = FriendsManager.getBubbleWindow2(activity, type)
            anchor.post(BubbleOffsetShowTask(badgeController, anchor))
        }
    }

    /** Shows the campaign (coin) or red-dot label beside the status tab's title. */
    fun showBadge(type: LabelType) {
        if (type == LabelType.CAMPAIGN) {
            badgeController.showCoinBadge()
            badgeController.coinBadgeShown = true
        } else {
            val label = adapter?.getTabCell(1)?.imageRedDotLabelView ?: return
            badgeController.hideAdapterBadge()
            label.visibility = View.VISIBLE
            badgeController.redDotBadgeShown = true
        }
    }

    fun hideBadge(type: LabelType) {
        val cell = adapter?.getTabCell(1) ?: return
        val label = if (type == LabelType.CAMPAIGN) cell.coinLabelView else cell.imageRedDotLabelView
        label?.visibility = View.INVISIBLE
    }

    /** The status tab's header shows the count (99+ above 99) while the count badge is on. */
    private fun showNotiCount() {
        val badge = adapter?.getTabCell(1)?.badgeView ?: return
        if (digitalNotiEnabled && notiCount > 0) {
            badge.text = if (notiCount > 99) "99+" else notiCount.toString()
            badge.visibility = View.VISIBLE
        } else {
            badge.visibility = View.GONE
        }
    }

    /**
     * The chat list's tabs: the chats page and, while friends status is on, the status page.
     * selectedPosition follows the selected tab; flagSelected tells whether the status page's list
     * is the one the app bar scrolls with.
     */
    class ChatTabAdapter(val host: ChatListTabView, val statusEnabled: Boolean) : TabAdapter() {
        val appbarListener: AppbarController = host
        var selectedPosition = 0
        var flagSelected = false
        var statusController: ReactController? = null
        private val headers = arrayOfNulls<BadgeTabItemView>(2)

        override fun getCount(): Int = if (statusEnabled) 2 else 1

        override fun getContentView(context: Context, position: Int): TabCell {
            if (position == 0) {
                val isSeller = host.userInfo?.isSeller == true
                return ChatAllTabViewImpl(context, isSeller, isSeller, host.filterListener).apply { onFinishInflate() }
            }
            val page = TabCell(context)
            val controller = (moduleRegistry!!.reactTabFactory as ReactTabFactory)
                .createReactTab(context, host.reactUiBridge, STATUS_MODULE, JsonObject())
            statusController = controller
            page.addView(controller.view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            page.viewTreeObserver.addOnGlobalLayoutListener(ScrollableAppbarLayoutListener(this, page))
            return page
        }

        override fun getHeaderView(context: Context, position: Int): TabCell {
            return headers[position] ?: (if (position == 1) {
                CampaignBadgeView(context, "STATUS").apply { setTitle(R.string.sp_label_status) }
            } else {
                BadgeTabItemView(context, "CHAT").apply { setTitle(R.string.sp_label_chats) }
            }).also { headers[position] = it }
        }

        override fun getExtraView(context: Context): View? = null

        /** The header of the tab at position when it carries the campaign labels, else null. */
        fun getTabCell(position: Int): CampaignBadgeView? = headers.getOrNull(position) as? CampaignBadgeView

        /** The header of the tab at position, or null before it is built. */
        fun getTabItemView(position: Int): BadgeTabItemView? = headers.getOrNull(position)
    }

    companion object {
        /** The React page of the status tab. */
        const val STATUS_MODULE = "@shopee-rn/friends/STATUS_LIST"
    }
}
