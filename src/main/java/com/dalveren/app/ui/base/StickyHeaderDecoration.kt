/*
 * Paints debug text over each visible list item. For every child, it maps the child index to an
 * adapter position and fetches the item from a HeaderFooterAdapter or an ExpandableContentAdapter.
 * It draws only when that item implements DebugValueProvider. Other adapters and layout managers
 * draw nothing.
 */
package com.dalveren.app.ui.base

import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.R

class StickyHeaderDecoration : RecyclerView.ItemDecoration() {

    val paint = Paint()

    init {
        paint.color = AppKitTools.getColor(R.color.black65)
        paint.textSize = AppKitTools.getDimension(R.dimen.font_size_12)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val layoutManager = parent.layoutManager
            if (layoutManager is LinearLayoutManager) {
                // This assumes child i shows position firstVisible + i. With first visible
                // position 5, child 2 is read as item 7.
                val key = layoutManager.findFirstVisibleItemPosition() + i

                var count: Int? = null
                var item: Any? = null

                if (parent.adapter is HeaderFooterAdapter<*>) {
                    val adapter1 = parent.adapter as HeaderFooterAdapter<*>
                    count = adapter1.items.size
                    item = adapter1.getItemAt(key)
                } else if (parent.adapter is ExpandableContentAdapter<*, *>) {
                    val adapter2 = parent.adapter as ExpandableContentAdapter<*, *>
                    count = adapter2.itemCount
                    // Positions outside flatItems give a null item. An entry in range yields its
                    // parent when isParent is set, and its child otherwise.
                    val groupWrapper = if (adapter2.flatItems.isNotEmpty() && key >= 0 && key < adapter2.flatItems.size) adapter2.flatItems[key] else null
                    item = groupWrapper?.let {
                        if (it.isParent) it.parent else it.child
                    }
                }

                if (count != null) {
                    val size = count
                    val child = parent.getChildAt(i)

                    if (key < size && item != null && item is DebugValueProvider) {
                        var posX = child.left.toFloat()
                        // Text starts at the view's left edge, 10 pixels below its top edge. Each
                        // further line moves down by descent minus ascent, which is the paint's
                        // full line height.
                        var posY = child.top.toFloat() + 10

                        // draw the item's debug value line by line over its view
                        val debugFinalValue = (item as DebugValueProvider).getDebugValue()
                        val debugTexts = debugFinalValue.split("\n")
                        for (text in debugTexts) {
                            c.drawText(text, posX, posY, paint)
                            posY += paint.descent() - paint.ascent()
                        }
                    }
                }
            }
        }
    }
}
