/*
 * Action that, when invoked, reloads the tab's unselected icon into the tab's icon view; the `!!`
 * throws if the tab has no icon.
 */
package com.dalveren.app.ui.home.native_home.view.bottomtab

import com.dalveren.app.ui.home.native_home.model.bottomtab.TabData

class BottomTabIconLoadAction(
    private val itemView: NewBottomTab,
    private val item: TabData
) : () -> Unit {
    override fun invoke() {
        itemView.loadIcon(item.getTabIcon()!!, itemView.iconView)
    }
}
