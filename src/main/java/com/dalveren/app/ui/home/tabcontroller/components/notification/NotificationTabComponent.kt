/*
 * Notifications tab component: its ChatTab_ content is built only when the LazyTabContainer asks
 * for it. On refresh it styles the action bar from the current theme, sets the notifications
 * title, hides the back button and shows the cart badge. It then refreshes the chat badge, logs an
 * impression and sets the status bar to the same theme type.
 */
package com.dalveren.app.ui.home.tabcontroller.components.notification

import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.android.uikit.tab.cell.TabCell
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.tracking.ChatTracking
import com.dalveren.app.ui.actionbar.ActionBar
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.home.chat.ChatTab_
import com.dalveren.app.ui.home.tabcontroller.components.lazy.LazyTabComponent
import com.dalveren.app.util.theme.ThemeManager

class NotificationTabComponent(activity1: BaseActivity2, tabViewData: NotificationTab2) :
    LazyTabComponent<NotificationTab2>(activity1, tabViewData) {

    override fun createTabContent(): TabCell = ChatTab_(activity).apply {
        // Called by hand because a view built in code does not get the inflation callback from
        // Android.
        onFinishInflate()
    }

    override fun refresh() {
        val theme = actionBarTheme
        val statusbarTheme = theme.themeType
        val fullStandardBgUrl = theme.fullStandardBgUrl
        val actionView = activity.pageView
        val meCounter = ShopeeApplication.get().component.meCounter
        val interactor = ShopeeApplication.get()
            .component.getChatBadgeUpdateInteractor()
        val builder = ActionBar.ActionBarBuilder()
        builder.themeType = statusbarTheme
        builder.fullStandardBgUrl = fullStandardBgUrl
        // The builder is applied first, and the title, back button and badge calls then act on the
        // action bar it configured.
        actionView.applyActionBarBuilder(builder)
        actionView.actionBar.setTitle(AppKitTools.getString(com.dalveren.ar.R.string.sp_notifications))
        actionView.actionBar.setBackButtonVisible(false)
        actionView.actionBar.setBadgeNumber("ACTION_BAR_CART_PRIMARY", meCounter.cartCount)
        interactor.refresh()

        // Logged on every refresh, so each refresh of this tab counts as one notifications
        // impression.
        ChatTracking.logImpression("notifications")

        // Uses the action bar's themeType, so the status bar matches it.
        ThemeManager.getInstance().setStatusBarTheme(activity, actionView, statusbarTheme)
    }
}
