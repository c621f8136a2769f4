/*
 * Feed tab component: its FollowTab_ content is built only when the LazyTabContainer asks for it.
 * On refresh it styles the shared action bar from the current theme and sets the home title. It
 * also hides the back button, shows the cart count badge, refreshes the chat badge and sets the
 * status bar to the same theme type.
 */
package com.dalveren.app.ui.home.tabcontroller.components.feed

import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.android.uikit.tab.cell.TabCell
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.viewmodel.MeCounter
import com.dalveren.app.ui.actionbar.ActionBar
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.home.follow.FollowTab_
import com.dalveren.app.ui.home.tabcontroller.components.lazy.LazyTabComponent
import com.dalveren.app.util.theme.ThemeManager

class FeedTabComponent(activity: BaseActivity2, tabViewData: FeedTab) : LazyTabComponent<FeedTab>(activity, tabViewData) {

    override fun createTabContent(): TabCell =
        FollowTab_(activity).apply { onFinishInflate() }

    override fun refresh() {
        val theme = actionBarTheme
        val statusbarTheme = theme.themeType
        val fullStandardBgUrl = theme.fullStandardBgUrl
        val actionView = activity.pageView
        val meCounter: MeCounter = ShopeeApplication.get().component.meCounter
        ShopeeApplication.get().component.syncProcessor()
        val interactor = ShopeeApplication.get().component.getChatBadgeUpdateInteractor()
        val builder = ActionBar.ActionBarBuilder()
        builder.themeType = statusbarTheme
        builder.fullStandardBgUrl = fullStandardBgUrl
        // Theme type and background go in through the builder, and the title, back button and
        // badge are then set on the action bar it configured.
        actionView.applyActionBarBuilder(builder)
        actionView.actionBar.setTitle(AppKitTools.getString(com.dalveren.ar.R.string.sp_home_tab_home))
        actionView.actionBar.setBackButtonVisible(false)
        // Uses the same badge key as NotificationTabComponent, so both tabs fill the same cart
        // badge slot.
        actionView.actionBar.setBadgeNumber("ACTION_BAR_CART_PRIMARY", meCounter.cartCount)
        interactor.refresh()
        // Uses the themeType given to the action bar, so the status bar and the action bar match.
        ThemeManager.getInstance().setStatusBarTheme(activity, actionView, statusbarTheme)
    }
}
