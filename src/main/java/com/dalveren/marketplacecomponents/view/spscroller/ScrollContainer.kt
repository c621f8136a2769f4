package com.dalveren.marketplacecomponents.view.spscroller

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.leego.vaf.framework.VafContext
import com.dalveren.leego.vaf.virtualview.core.IContainer
import com.dalveren.leego.vaf.virtualview.core.ViewBase

/**
 * The native list of a [SpScrollerView]: a RecyclerView whose items are template containers bound
 * by [ScrollRecyclerAdapter]. Scrolling near the end asks the scroller for more items.
 */
class ScrollContainer(vafContext: VafContext, private var scroller: SpScrollerView) :
    RecyclerView(vafContext.forViewConstruction()), IContainer {

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    /** Lets the virtual view know the list wants more items. */
    fun callAutoRefresh() {
        scroller.callAutoRefresh()
    }

    override fun attachViews() {}

    override fun setVirtualView(view: ViewBase) {
        (view as? SpScrollerView)?.let { scroller = it }
    }

    override fun getVirtualView(): ViewBase = scroller

    override fun getHolderView(): View = this

    override fun destroy() {
        adapter = null
    }

    override fun getType(): Int = -1
}
