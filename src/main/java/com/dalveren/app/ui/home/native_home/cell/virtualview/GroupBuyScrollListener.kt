package com.dalveren.app.ui.home.native_home.cell.virtualview

import androidx.recyclerview.widget.RecyclerView
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerImp

/**
 * Scroll listener of the group buy slider: every scroll tracks the items that came into view, each
 * once per cell (GroupBuyCell.trackImpression keeps the positions already tracked).
 */
class GroupBuyScrollListener(
    private val scrollerImp: ScrollerImp,
    private val cell: GroupBuyCell
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        cell.trackImpression(scrollerImp)
    }
}
