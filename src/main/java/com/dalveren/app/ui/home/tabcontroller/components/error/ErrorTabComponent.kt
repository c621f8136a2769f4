/*
 * Tab component whose content is a WebView error cell and whose refresh hides the page's action
 * bar.
 */
package com.dalveren.app.ui.home.tabcontroller.components.error

import com.ixtefen.android.uikit.tab.cell.TabCell
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.home.error.WebViewErrorCell
import com.dalveren.app.ui.home.tabcontroller.components.HomeTab
import com.dalveren.app.ui.home.tabcontroller.components.TabComponent

class ErrorTabComponent(activity: BaseActivity2, tabViewData: HomeTab) :
    TabComponent<HomeTab>(activity, tabViewData) {

    override fun createContent(): TabCell {
        // Runs once per component, because TabComponent caches the result through contentLazy.
        return WebViewErrorCell.build(activity)
    }

    override fun refresh() {
        activity.pageView.hideActionBar()
    }
}
