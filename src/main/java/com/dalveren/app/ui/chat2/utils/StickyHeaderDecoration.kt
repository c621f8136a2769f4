/*
 * Draws a pinned copy of the nearest header item over the top of a RecyclerView that uses a
 * LinearLayoutManager, fading it in and out with an animated alpha. setHeaderVisible starts the
 * fade by animating the paint alpha. Each onDrawOver pass then finds the header position at or
 * above the top visible item. When that position changes, it binds a fresh view holder and renders
 * it into a cached bitmap. It also hides the real header view while it sits at the top edge, and
 * pushes the bitmap upward when the next header reaches it.
 */
package com.dalveren.app.ui.chat2.utils

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference

/**
 * Implements sticky header decoration.
 */
class StickyHeaderDecoration(
    private val recyclerView: RecyclerView,
    private val headerViewType: Int,
) : RecyclerView.ItemDecoration() {
    /**
     * The cast needs the adapter to be attached already, so the decoration must be built after
     * setAdapter or construction throws.
     */
    @Suppress("UNCHECKED_CAST")
    private val adapter =
        (recyclerView.adapter ?: throw IllegalArgumentException()) as RecyclerView.Adapter<RecyclerView.ViewHolder>
    /**
     * Any layout manager that is not a LinearLayoutManager, or a subclass of one, makes the
     * constructor throw.
     */
    private val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: throw IllegalArgumentException()

    // Play in/out animation.
    private val animator = ValueAnimator.ofInt().apply {
        // Each frame writes the alpha used to draw the bitmap and forces a redraw, so onDrawOver
        // runs for every step of the fade.
        addUpdateListener { paint.alpha = animatedValue as Int; recyclerView.invalidate() }
    }

    // Stuff for header View
    private var headerView: WeakReference<View>? = null
    /**
     * Alpha starts at 0, so nothing is drawn until setHeaderVisible(true) is called.
     */
    private val paint = Paint().apply { alpha = 0 }
    private var headerBitmap: Bitmap? = null
    /**
     * A value of -1 means no header was found; comparing it with the previous value decides
     * whether the bitmap is rendered again.
     */
    private var stickyPosition = -1

    // Header show/hide.
    private var visible = false

    /**
     * Call this to toggle header visibility.
     * [visible] True to fade in the sticky header on top.
     */
    fun setHeaderVisible(visible: Boolean) {
        if (this.visible != visible) {
            this.visible = visible
            animator.cancel()
            if (visible) {
                // The fade starts from the current alpha, so reversing mid-fade has no jump; for
                // example, at alpha 120 the fade-in runs from 120 to 255.
                animator.setIntValues(paint.alpha, 255)
                animator.duration = 250L
                animator.startDelay = 0L
            } else {
                animator.setIntValues(paint.alpha, 0)
                animator.duration = 450L
                animator.startDelay = 150L
            }
            animator.start()
        }
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // When hidden, any real header made invisible is restored at once, while the bitmap keeps
        // drawing until the alpha reaches 0.
        if (!visible) {
            headerView?.get()?.let { it.visibility = View.VISIBLE }
            headerView = null
        }
        if (paint.alpha == 0) return
        // In a reversed layout the item at the visual top has the last visible position.
        val topChildPosition = if (layoutManager.reverseLayout) layoutManager.findLastVisibleItemPosition()
        else layoutManager.findFirstVisibleItemPosition()
        val topView = layoutManager.findViewByPosition(topChildPosition) ?: return

        // Search for type headerViewType, from topChildPosition towards the top of the list
        val oldStickyPosition = stickyPosition
        stickyPosition = -1
        // In a reversed layout, positions increase toward the visual top, so the search walks
        // upward in index.
        val searchRange = if (layoutManager.reverseLayout) topChildPosition until adapter.itemCount
        else topChildPosition downTo 0
        for (i in searchRange) {
            if (adapter.getItemViewType(i) == headerViewType) {
                stickyPosition = i
                break
            }
        }

        // If we didn't find type headerViewType, better stop here
        if (stickyPosition == -1) {
            headerView?.get()?.let { it.visibility = View.VISIBLE }
            headerView = null
            return
        }

        // The real header is at or past the top edge, so it is hidden and the bitmap stands in for
        // it; a different header hidden earlier is made visible again.
        if (topChildPosition == stickyPosition && topView.top <= 0) {
            topView.visibility = View.INVISIBLE
            if (topView != headerView?.get()) {
                headerView?.get()?.let { it.visibility = View.VISIBLE }
                headerView = WeakReference(topView)
            }
        } else {
            // Children were already drawn this frame with the old header invisible, so it is drawn
            // here once by hand.
            headerView?.get()?.apply {
                visibility = View.VISIBLE
                canvas.save()
                canvas.translate(left.toFloat(), top.toFloat())
                draw(canvas)
                canvas.restore()
            }
            headerView = null
        }

        if (stickyPosition != oldStickyPosition) {
            // A detached holder is bound because the header item may already be scrolled off
            // screen.
            val viewHolder = adapter.onCreateViewHolder(recyclerView, headerViewType)
            adapter.onBindViewHolder(viewHolder, stickyPosition)
            val view = viewHolder.itemView
            val widthSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.width, View.MeasureSpec.EXACTLY)
            // Width is exact to the RecyclerView, minus padding, while height is unspecified so
            // the item's own height applies.
            val heightSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.height, View.MeasureSpec.UNSPECIFIED)
            val childWidth = ViewGroup.getChildMeasureSpec(
                widthSpec,
                recyclerView.paddingLeft + recyclerView.paddingRight,
                view.layoutParams.width
            )
            val childHeight = ViewGroup.getChildMeasureSpec(
                heightSpec,
                recyclerView.paddingTop + recyclerView.paddingBottom,
                view.layoutParams.height
            )
            view.measure(childWidth, childHeight)
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)

            val headerBitmap = headerBitmap
            if (headerBitmap == null ||
                headerBitmap.width != view.width ||
                headerBitmap.height != view.height
            ) {
                Bitmap
                    .createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                    .also { this.headerBitmap = it }
            }
            this.headerBitmap?.let {
                val c = Canvas(it)
                // Old pixels are cleared so transparent parts of the new header don't show the
                // previous one.
                c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                view.draw(c)
            }
        }
        headerBitmap?.apply {
            val headerHeight: Int = height
            var translateY = 0f
            var oldViewUnder: View? = null
            for (index in 0 until recyclerView.childCount) {
                val child = recyclerView.getChildAt(index)
                // Finds the child that spans the bitmap's bottom edge.
                if (child.top <= headerHeight && headerHeight < child.bottom) {
                    oldViewUnder = child
                    break
                }
            }
            if (oldViewUnder != null) {
                val child = oldViewUnder
                val adapterPos = recyclerView.getChildAdapterPosition(child)
                if (adapterPos != RecyclerView.NO_POSITION) {
                    val typeAtAdapterPos = adapter.getItemViewType(adapterPos)
                    if (typeAtAdapterPos == headerViewType)
                        // An incoming header pushes the pinned one up by their overlap; for
                        // example, height 48 and child.top 30 give translateY −18.
                        translateY = (child.top - height).toFloat()
                }
            }
            canvas.save()
            canvas.translate(0f, translateY)
            canvas.drawBitmap(this, 0f, 0f, paint)
            canvas.restore()
        }
    }
}
