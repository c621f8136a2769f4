/*
 * Builds the home web tab: createContent gives a WebTabView only the tab id and URL, while refresh
 * sets up the activity's shared action bar for this tab each time it runs. refresh reads the
 * action bar theme once and applies a new builder with its theme type and background URL. It then
 * sets the title, back button and cart badge, refreshes the chat badge interactor, and applies the
 * same theme type through ThemeManager last.
 */
package com.dalveren.app.ui.home.tabcontroller.components.web

import com.ixtefen.android.uikit.tab.cell.TabCell
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.actionbar.ActionBar
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.base.DrawerPageView
import com.dalveren.app.ui.home.tabcontroller.components.TabComponent
import com.dalveren.app.ui.home.web.WebTabView
import com.dalveren.app.util.theme.ThemeManager

internal class WebTabComponent(
    activity: BaseActivity2,
    tabViewData: WebTabViewData
) : TabComponent<WebTabViewData>(activity, tabViewData) {

    override fun createContent(): TabCell {
        // The view only gets the tab id and URL; the title is used in refresh.
        return WebTabView(activity, tabData.tabId, tabData.content.url)
    }

    override fun refresh() {
        val actionBarTheme = actionBarTheme
        val themeType = actionBarTheme.themeType
        val fullStandardBgUrl = actionBarTheme.fullStandardBgUrl
        val pageView: DrawerPageView = activity.pageView
        val mCounter = ShopeeApplication.get().appSession.meCounter
        ShopeeApplication.get().appSession.sessionTracker()
        val interactor = ShopeeApplication.get().appSession.chatBadgeUpdateInteractor
        val builder = ActionBar.ActionBarBuilder()
        builder.themeType = themeType
        builder.fullStandardBgUrl = fullStandardBgUrl
        pageView.applyActionBarBuilder(builder)
        // Title, back state and badge are set after the builder is applied, on pageView.actionBar
        // as it stands at that point.
        pageView.actionBar.setTitle(tabData.content.title)
        pageView.actionBar.setBackEnabled(false)

        pageView.actionBar.setBadgeNumber(
            "ACTION_BAR_CART_PRIMARY",
            mCounter.getCartCount()
        )
        interactor.refresh()

        ThemeManager.getInstance().apply(activity, pageView, themeType)
    }
}
