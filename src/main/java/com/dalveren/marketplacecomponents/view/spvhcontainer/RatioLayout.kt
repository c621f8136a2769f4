/*
 * Lays out children in a row or column and, after the normal LinearLayout measure, re-measures
 * them under an optional truncate option set through setTruncateOption. With a RatioOption whose
 * entry count matches the child count, children that overflow the container are re-measured to
 * shares of its size in ratio order. With a MinWidthOption, children narrower than the minimum are
 * measured to zero size. The container's own measured size stays what super.onMeasure gave; only
 * the children's measured sizes change, and LinearLayout then uses those sizes when placing them.
 */
package com.dalveren.marketplacecomponents.view.spvhcontainer

import android.content.Context
import android.widget.LinearLayout
import androidx.core.view.children
import com.dalveren.marketplacecomponents.view.spvhcontainer.RatioLayout.TruncateOption.MinWidthOption
import com.dalveren.marketplacecomponents.view.spvhcontainer.RatioLayout.TruncateOption.RatioOption
import kotlin.math.min

class RatioLayout(context: Context) : LinearLayout(context) {

    /**
     * Starts horizontal; SpvhContainerView can switch this to vertical through its orientation
     * attribute.
     */
    init {
        orientation = HORIZONTAL
    }

    /**
     * Null means onMeasure leaves the children as LinearLayout measured them.
     */
    private var truncateOption: TruncateOption? = null

    fun setTruncateOption(truncateOptions: TruncateOption) {
        truncateOption = truncateOptions
        // The option is read only in onMeasure, so a layout pass is requested for the new option
        // to take effect.
        requestLayout()
    }

    /**
     * Measures every child narrower than minWidth to exactly zero by zero, so it takes no room
     * when laid out; children at or above the minimum keep their earlier measure. Does nothing in
     * vertical orientation, and reads measuredWidth, so it must run after super.onMeasure has
     * measured the children.
     */
    private fun enforceMinWidth(option: MinWidthOption) {
        if (orientation == VERTICAL) return

        val minWidth = option.minWidth
        children.forEach {
            if (it.measuredWidth < minWidth) {
                it.measure(
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY)
                )
            }
        }
    }

    /**
     * Picks the re-measure rule onMeasure applies: a minimum child width, or one integer weight
     * per child in child order.
     */
    sealed class TruncateOption {
        class MinWidthOption(val minWidth: Int): TruncateOption()
        class RatioOption(val ratios: Array<Int>): TruncateOption()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // LinearLayout measures the children and itself first, and the width and height read below
        // are the bounds each rule shares out.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val option = truncateOption

        val width = measuredWidth
        val height = measuredHeight

        if (option is RatioOption) {
            val ratios = option.ratios
            // Ratios are matched to children by index, so a count mismatch skips the ratio rule
            // entirely.
            if (children.count() == ratios.size) {
                if (orientation == HORIZONTAL) {
                    var contentWidth = 0

                    // Each child is measured again with at most the container's size, so
                    // contentWidth sums natural widths plus horizontal margins.
                    val childWidthMeasureSpec =
                        MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST)
                    val childHeightMeasureSpec =
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)

                    children.forEach {
                        it.measure(childWidthMeasureSpec, childHeightMeasureSpec)
                        contentWidth +=
                            (it.measuredWidth + ((it.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0))
                        contentWidth += (
                            (it.layoutParams as? MarginLayoutParams)?.rightMargin
                                ?: 0
                            )
                    }

                    // Widths are shared out only when the row overflows; a row that fits keeps the
                    // measures just taken.
                    if (contentWidth > width) {
                        val ratioSum = ratios.sum()
                        // width not used by earlier children, shared among the remaining ones
                        var leftOverWidth = 0
                        children.forEachIndexed { index, view ->
                            val newWidth = (width * (ratios[index].toFloat() / ratioSum)).toInt()

                            val layoutParams = view.layoutParams
                            var leftMargin = 0
                            var rightMargin = 0

                            if (layoutParams is MarginLayoutParams) {
                                leftMargin += layoutParams.leftMargin
                                rightMargin += layoutParams.rightMargin
                            }

                            // Counts the current child too, so the last child receives the whole
                            // remaining pool.
                            val remainingCount = children.count() - index
                            val extraWidth = leftOverWidth / remainingCount

                            val widthMinusMargin = newWidth - leftMargin - rightMargin
                            var finalWidth = extraWidth + widthMinusMargin
                            // A child that needs less than its share keeps its natural width and
                            // passes the unused part on. For example, with width 300, ratios [1,
                            // 1], natural widths 50 and 400 and no margins, child 0 gets 150 but
                            // keeps 50, so leftOverWidth becomes 100. Child 1 then gets 150 + 100
                            // = 250 and is cut to that, and the row totals 300.
                            if (finalWidth > view.measuredWidth) {
                                leftOverWidth +=
                                    (finalWidth - view.measuredWidth - leftOverWidth / remainingCount)
                                finalWidth = view.measuredWidth
                            } else {
                                // The extra given to this child is used up, so it is taken out of
                                // the pool.
                                leftOverWidth -= extraWidth
                            }

                            val childWidthMeasureSpec =
                                MeasureSpec.makeMeasureSpec(min(finalWidth, view.measuredWidth), MeasureSpec.EXACTLY)
                            val childHeightMeasureSpec =
                                MeasureSpec.makeMeasureSpec(view.measuredHeight, MeasureSpec.EXACTLY)

                            view.measure(childWidthMeasureSpec, childHeightMeasureSpec)
                        }
                    }
                } else if (orientation == VERTICAL) {
                    var contentHeight = 0

                    // As in the horizontal branch, contentHeight sums natural heights plus
                    // vertical margins.
                    val childWidthMeasureSpec =
                        MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST)
                    val childHeightMeasureSpec =
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)

                    children.forEach {
                        it.measure(childWidthMeasureSpec, childHeightMeasureSpec)
                        contentHeight +=
                            (it.measuredHeight + ((it.layoutParams as? MarginLayoutParams)?.topMargin ?: 0))
                        contentHeight += (
                            (it.layoutParams as? MarginLayoutParams)?.bottomMargin
                                ?: 0
                            )
                    }

                    if (contentHeight > height) {
                        val ratioSum = ratios.sum()
                        children.forEachIndexed { index, view ->
                            val desiredHeight = (height * (ratios[index].toFloat() / ratioSum)).toInt()

                            val layoutParams = view.layoutParams
                            var topMargin = 0
                            var bottomMargin = 0

                            if (layoutParams is MarginLayoutParams) {
                                topMargin += layoutParams.topMargin
                                bottomMargin += layoutParams.bottomMargin
                            }

                            val heightMinusMargin = desiredHeight - topMargin - bottomMargin

                            // Width is left unconstrained, so each child takes its natural width
                            // while its height is fixed to its share.
                            val childWidthMeasureSpec =
                                MeasureSpec.makeMeasureSpec(
                                    0,
                                    MeasureSpec.UNSPECIFIED
                                )
                            val childHeightMeasureSpec =
                                MeasureSpec.makeMeasureSpec(heightMinusMargin, MeasureSpec.EXACTLY)

                            view.measure(childWidthMeasureSpec, childHeightMeasureSpec)
                        }
                    }
                }
            }
        } else if (option is MinWidthOption) {
            // Children below the minimum width are collapsed to zero size.
            enforceMinWidth(option)
        }


        // The container keeps the size super.onMeasure reported; only the children were
        // re-measured.
        setMeasuredDimension(width, height)
    }
}
