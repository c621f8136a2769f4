/*
 * Defers building a tab's real content: createContent wraps a lambda that calls the subclass's
 * createTabContent in a LazyTabContainer, which decides when that lambda runs.
 */
package com.dalveren.app.ui.home.tabcontroller.components.lazy

import com.ixtefen.android.uikit.tab.cell.TabCell
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.home.LazyTabContainer
import com.dalveren.app.ui.home.tabcontroller.components.TabComponent

abstract class LazyTabComponent<TabData>(activity1: BaseActivity2, tabData: TabData) : TabComponent<TabData>(activity1, tabData) {

    abstract fun createTabContent(): TabCell

    override fun createContent(): TabCell {
        return LazyTabContainer(activity) {
            createTabContent()
        }
    }
}
