/*
 * Notification tab bar that shows a buyer tab and a seller tab only when the user is a logged-in
 * seller and the view is attached; otherwise it stays a single locked tab strip with no indicator
 * and a hidden tab controller. Construction registers the view with the home component and
 * subscribes to badge events, and that subscription lasts until onDestroy. Attach and detach only
 * flip the attached flag, call the UI hooks and set the controller's hidden state. Seller tabs are
 * built on the first attach where the seller check passes, and sellerTabsReady prevents rebuilding
 * them.
 */
package com.dalveren.app.ui.actionbox2.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.uikit.tab.TabAdapter
import com.ixtefen.android.uikit.tab.cell.TabCell
import com.google.gson.JsonObject
import com.dalveren.app.data.store.AbTestStore
import com.dalveren.app.data.store.IdListStore
import com.dalveren.app.data.viewmodel.ActivityCounter
import com.dalveren.app.tracking.actionbox.ActionBoxTracking
import com.dalveren.app.tracking.trackingv3.BiTracker
import com.dalveren.app.ui.base.DestroyableController
import com.dalveren.app.ui.common.BadgeTabItemView
import com.dalveren.app.ui.common.MaterialTabView
import com.dalveren.app.ui.common.TabIndicator
import com.dalveren.app.ui.home.HomeComponent2
import com.dalveren.app.util.ValueProvider
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import javax.inject.Inject

class NotificationTab(context: Context, attrs: AttributeSet?) : MaterialTabView(context, attrs), DestroyableController {
    @Inject
    lateinit var actionIdStore: AbTestStore
    @Inject
    lateinit var activityIdStore: IdListStore
    @Inject
    lateinit var userInfo: UserInfo
    @Inject
    lateinit var activityCounter: ActivityCounter
    @Inject
    lateinit var biTrackerV3: BiTracker

    /**
     * Built on first access, with one header per NotificationTabType in declaration order, so each
     * list index equals that type's code.
     */
    private val tabHeaders: List<BadgeTabItemView> by lazy(TabHeadersSupplier(context))
    /**
     * Set true only by setupSellerTabs and false only in the constructor's single-tab branch;
     * onAttach reads it so the seller tabs are built once.
     */
    private var sellerTabsReady: Boolean = false
    private var attached: Boolean = false
    private val eventHandler: EventHandler = NotificationEventHandler(this)

    init {
        ((context as ValueProvider<*>).get() as HomeComponent2).setNotificationTab(this)
        // attached is still false here, so isSellerTabVisible can only return false and the
        // single-tab branch is the one that runs at construction.
        if (isSellerTabVisible()) {
            setupSellerTabs()
        } else {
            setAdapter(AndroidSystemSettingsRoute())
            initTabs()
            setTabIndicator(null)
            setScrollLock(true)
            sellerTabsReady = false
        }
        setShadowOffset(0)
        // Badge listeners are registered at construction rather than in onAttach and are removed
        // only in onDestroy.
        eventHandler.register()
    }

    override fun onAttach() {
        super.onAttach()
        eventHandler.registerUI()
        attached = true
        if (isSellerTabVisible()) {
            if (!sellerTabsReady) {
                setupSellerTabs()
            }
            tabController.setHidden(false, false)
        } else {
            tabController.setHidden(true, false)
        }
    }

    override fun onDetach() {
        super.onDetach()
        attached = false
        tabController.setHidden(true, false)
        eventHandler.unregisterUI()
    }

    override fun initTabs() {
        super.initTabs()
        // Each click listener reads the clicked header's tag as an Int position.
        tabHeaders.forEach { it.setOnClickListener(TabClickListener()) }
    }

    fun isSellerTabVisible(): Boolean {
        // All three conditions must hold, and attached is true only between onAttach and onDetach.
        return userInfo.isLoggedIn && userInfo.isSeller && attached
    }

    fun setupSellerTabs() {
        val tabListener = object : TabAdapter() {
            override fun getCount(): Int = NotificationTabType.tabCount
            override fun getContentView(context: Context, position: Int): TabCell? {
                // Position 0 maps to the buyer ActionBoxLayout and 1 to the compact seller layout;
                // a position matching no code gets no content view.
                return when (NotificationTabType.findByCode(position)) {
                    NotificationTabType.MyNotification ->  ActionBoxLayout.create(context)
                    NotificationTabType.SellerNotification ->  ActionBoxCompactLayout(context).also { it.onFinishInflate() }
                    else ->  null
                }
            }
            // The cast requires every BadgeTabItemView to also be a TabCell.
            override fun getHeaderView(context: Context, position: Int): TabCell = tabHeaders[position] as TabCell
            override fun getExtraView(context: Context): View? = null
        }

        setAdapter(tabListener)
        initTabs()

        setTabIndicator(TabIndicator(NotificationTabType.tabCount))
        setScrollLock(false)
        sellerTabsReady = true
    }

    override fun onDestroy() {
        super.onDestroy()
        eventHandler.unregister()
    }

    val selectedNotiTabForTracking: String?
        get() {
            // For example, selectedIndex 1 resolves to SellerNotification and returns its folder's
            // deep-link path; an index matching no code gives null.
            val tabType = NotificationTabType.findByCode(selectedIndex)
            return tabType?.folder?.deepLinkPath
        }

    private inner class TabClickListener : View.OnClickListener {
        override fun onClick(tab: View) {
            val position = tab.tag as Int
            // The pager moves first, and the click is tracked only for a known tab type, tagged
            // with the name of that type's folder.
            viewPager.currentItem = position
            val tabType = NotificationTabType.findByCode(position)
            tabType?.let {
                biTrackerV3.trackClick(
                    "main_tab",
                    "",
                    JsonObject().apply {
                        addProperty("noti_tab", ActionBoxTracking.tabNames[it.folder.type])
                    },
                    "notifications"
                )
            }
        }
    }

}
