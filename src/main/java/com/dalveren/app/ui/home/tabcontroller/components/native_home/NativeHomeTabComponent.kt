/*
 * Shows NativeHomeView as the tab's content, built directly on the first content read rather than
 * through a LazyTabContainer, and hides the action bar on refresh.
 */
package com.dalveren.app.ui.home.tabcontroller.components.native_home

import com.ixtefen.android.uikit.tab.cell.TabCell
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.home.native_home.NativeHomeView
import com.dalveren.app.ui.home.tabcontroller.components.TabComponent

class NativeHomeTabComponent(activity1: BaseActivity2, tabViewData: NativeHomeTab) : TabComponent<NativeHomeTab>(activity1, tabViewData) {

    override fun createContent(): TabCell {
        return NativeHomeView(activity)
    }

    override fun refresh() {
        activity.pageView.hideActionBar()
    }
}
