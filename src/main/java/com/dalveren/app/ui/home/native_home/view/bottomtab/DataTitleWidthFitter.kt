/*
 * Narrows the tab's title view to the measured pixel width of its truncated localized name, read
 * from the view's current data at run time; it only shrinks the view, never widens it.
 */
package com.dalveren.app.ui.home.native_home.view.bottomtab

import com.dalveren.app.application.ShopeeApplication

class DataTitleWidthFitter(private val itemView: NewBottomTab) : Runnable {
    override fun run() {
        val tf = itemView.titleView.paint
        val titleStr = itemView.data!!.getTabName(ShopeeApplication.get().component.deviceStore().localeTag)
        val titleWidth = tf.measureText(itemView.truncateTitle(titleStr ?: ""))
        // A zero width (empty name), or a width at least as wide as the view, leaves the layout
        // untouched.
        if (titleWidth > 0 && titleWidth < itemView.titleView.measuredWidth) {
            itemView.titleView.layoutParams.width = titleWidth.toInt()
            itemView.titleView.requestLayout()
        }
    }
}
