/*
 * Renders a React Native module as the tab's content. On refresh it hides the action bar, records
 * this tab as ThemeManager's current tab and picks a light or dark status bar from that tab's
 * stored theme.
 */
package com.dalveren.app.ui.home.tabcontroller.components.rn

import com.ixtefen.android.uikit.tab.cell.TabCell
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.home.react.ReactTabView
import com.dalveren.app.ui.home.tabcontroller.components.TabComponent
import com.dalveren.app.util.HasComponent
import com.dalveren.app.util.theme.StatusBarColorUtil
import com.dalveren.app.util.theme.ThemeManager

class RnTabComponent(activity1: BaseActivity2, tabViewData: RnTab) : TabComponent<RnTab>(activity1, tabViewData) {

    override fun createContent(): TabCell {
        val moduleName = tabData.tabContent.rnModuleName
        val props = tabData.tabContent.props
        // Requires the activity to implement HasComponent with a ReactTabView.Injector component;
        // otherwise a cast throws ClassCastException.
        val injector = (activity as HasComponent<*>).get() as ReactTabView.Injector
        return ReactTabView(activity, moduleName, props, injector)
    }

    override fun refresh() {
        activity.pageView.hideActionBar()

        ThemeManager.getInstance().run {
            // Set before the lookup so ThemeManager treats this tab as the current one.
            currentTabId = tabData.tabId
            // A tab with no stored theme counts as 0 and gets a light status bar; any other value,
            // for example 1, gets a dark one.
            val theme = tabThemes[currentTabId] ?: 0
            if (theme == 0) {
                StatusBarColorUtil.setLightStatusBar(activity)
            } else {
                StatusBarColorUtil.setDarkStatusBar(activity)
            }
        }
    }
}
