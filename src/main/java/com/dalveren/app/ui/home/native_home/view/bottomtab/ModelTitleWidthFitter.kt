/*
 * Does the same title narrowing as the data-based fitter, but with the tab data fixed at
 * construction, so it measures that item's name even if the view's data changes before it runs; a
 * null item throws.
 */
package com.dalveren.app.ui.home.native_home.view.bottomtab

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.home.native_home.model.bottomtab.TabData

class ModelTitleWidthFitter(
    private val itemView: NewBottomTab,
    private val item: TabData?
) :
    Runnable {
    override fun run() {
        val tf = itemView.titleView.paint
        val titleStr = item!!.getTabName(ShopeeApplication.get().component.deviceStore().localeTag)
        val titleWidth = tf.measureText(itemView.truncateTitle(titleStr ?: ""))
        // Example: a name measuring 48.6px in a 120px-wide view sets the width to 48; a width of 0
        // or of 120 or more is ignored.
        if (titleWidth > 0 && titleWidth < itemView.titleView.measuredWidth) {
            itemView.titleView.layoutParams.width = titleWidth.toInt()
            itemView.titleView.requestLayout()
        }
    }

}
