/*
 * Returns the percentage of a row that is visible, measured against the top edge (offset 0) or a
 * bottom offset. For example, a row with top -30 and height 120 at the top edge gives 75.
 */
package com.dalveren.app.ui.home.native_home

import androidx.recyclerview.widget.LinearLayoutManager

object ItemVisibility {
    fun calculateVisiblePercentage(offset :Int, pos:Int, manager: LinearLayoutManager): Int {
        val targetView = manager.findViewByPosition(pos) ?: return 0
        var percentage = (offset - targetView.top).toDouble() / (targetView.height.toDouble() * 1.0) * 100
        return if(offset == 0) 100 - percentage.toInt() else percentage.toInt()
    }
}
