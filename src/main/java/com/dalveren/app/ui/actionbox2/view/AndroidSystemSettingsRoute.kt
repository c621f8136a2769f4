package com.dalveren.app.ui.actionbox2.view

import android.content.Context
import android.view.View
import com.ixtefen.android.uikit.tab.TabAdapter
import com.ixtefen.android.uikit.tab.cell.TabCell

/**
 * The notifications tab of a user who sees no seller tab: one page, the buyer's notifications
 * (MyNotification), under its header.
 */
class AndroidSystemSettingsRoute : TabAdapter() {
    override fun getCount(): Int = 1

    override fun getContentView(context: Context, position: Int): TabCell = ActionBoxLayout.create(context)

    override fun getHeaderView(context: Context, position: Int): TabCell =
        TabHeadersSupplier(context).invoke()[NotificationTabType.MyNotification.code] as TabCell

    override fun getExtraView(context: Context): View? = null
}
