/*
 * Decides which adapter positions in a range are at least half visible inside a RecyclerView. It
 * compares each child's global visible rectangle with the list's own and measures the shown share
 * along one axis as a whole-number percentage.
 */
package com.dalveren.app.ui.home.native_home.tracker

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.ceil

object VisibilityCalculator {
    fun getVisiblePositions(
        recyclerView: RecyclerView,
        startPos: Int,
        endPos: Int,
        isHorizontal: Boolean
    ): Set<Int> {
        val visibleItems = mutableSetOf<Int>()
        // Any failure ends the scan and returns the positions collected so far.
        try {
            val layoutManager = recyclerView.layoutManager as RecyclerView.LayoutManager
            val rvRect = Rect()
            // Screen rectangle of the list itself; every child's share below is measured against
            // its edges.
            recyclerView.getGlobalVisibleRect(rvRect)

            if (startPos > endPos) {
                return visibleItems
            }

            for (index in startPos..endPos) {
                try {
                    val childRect = Rect()
                    // Positions whose view is not laid out or not on screen are skipped and never
                    // counted.
                    if (layoutManager.findViewByPosition(index)?.getGlobalVisibleRect(childRect) == true) {
                        val height =
                            layoutManager.findViewByPosition(index)?.height ?: 0
                        val width = layoutManager.findViewByPosition(index)?.width ?: 0
                        if (height != 0 && width != 0) {
                            // Vertical share in percent: a child reaching past the bottom edge is
                            // measured from its top to that edge, so list bottom 1000, child top
                            // 900 and height 200 give 50.
                            var top =
                                if (childRect.bottom >= rvRect.bottom) {
                                    (rvRect.bottom - childRect.top) * 100 / height
                                } else {
                                    (childRect.bottom - rvRect.top) * 100 / height
                                }
                            // Horizontal share: the branch for a child cut on the right uses ceil,
                            // so 179 of 360 pixels gives 49.72, rounded up to 50, while the other
                            // branch truncates.
                            var left =
                                if (childRect.right < rvRect.right) {
                                    (childRect.right - rvRect.left) * 100 / width
                                } else {
                                    ceil(
                                        (rvRect.right - childRect.left).toDouble() * 100 / width.toDouble()
                                    ).toInt()
                                }
                            // A child fully inside can exceed 100, e.g. bottom 500 with list top 0
                            // and height 200 gives 250, so both shares are capped at 100.
                            if (top > 100) top = 100
                            if (left > 100) left = 100

                            // The threshold is 50, so an item exactly half visible counts.
                            if (isHorizontal) {
                                if (left >= 50) {
                                    visibleItems.add(index)
                                }
                            } else {
                                if (top >= 50) {
                                    visibleItems.add(index)
                                }
                            }
                        }
                    }
                    if (index == endPos) {
                        break
                    }
                } catch (e: Error) {
                    break
                } catch (e: Exception) {
                    break
                }
            }
        } catch (e: Error) {
        } catch (e: Exception) {
        }
        return visibleItems
    }
}
