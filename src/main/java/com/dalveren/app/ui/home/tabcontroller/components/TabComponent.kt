/*
 * Base for tab components: a subclass builds the tab's TabCell in createContent and restyles the
 * page's chrome in refresh.
 */
package com.dalveren.app.ui.home.tabcontroller.components

import com.ixtefen.android.uikit.tab.cell.TabCell
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.theme.ActionBarTheme
import com.dalveren.app.ui.base.BaseActivity2

abstract class TabComponent<TabData>(
    val activity: BaseActivity2,
    val tabData: TabData
) {
    /**
     * Kotlin's lazy calls createContent on the first read of content and returns that same cell on
     * every later read.
     */
    val contentLazy: Lazy<TabCell> = lazy { createContent() }
    val content: TabCell get() = contentLazy.value

    abstract fun createContent(): TabCell

    abstract fun refresh()

    /**
     * Read from the theme store on each access, so refresh always sees the current theme.
     */
    val actionBarTheme: ActionBarTheme
        get() = ShopeeApplication.get().component.themeStore().actionBarTheme
}
