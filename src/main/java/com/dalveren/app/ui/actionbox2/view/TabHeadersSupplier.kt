/*
 * Lazy initializer for NotificationTab's headers: on its one call it builds a BadgeTabItemView for
 * each tab type, labelled from that type's string resource.
 */
package com.dalveren.app.ui.actionbox2.view

import android.content.Context
import com.ixtefen.android.appkit.tools.BBAppResource
import com.dalveren.app.ui.common.BadgeTabItemView

class TabHeadersSupplier(private val context: Context) : Function0<List<BadgeTabItemView>> {
    override fun invoke(): List<BadgeTabItemView> {
        return NotificationTabType.values().map {
            BadgeTabItemView(context, BBAppResource.string(it.labelRes)).apply {
                setTitle(it.labelRes)
            }
        }
    }

}
