/*
 * Measures how much of each shown ImageView's area lies on and off screen, and sums the results
 * into a ScreenSizeInfo. calculate first drops views that are not shown. It then works out the
 * horizontal in/out extents from each view's screen position and gets the vertical ones from
 * getVisibleExtent. Each view is classified as fully, partly or not on screen, and views with
 * identical geometry are collapsed into one. Finally the areas are added up and the largest
 * on-screen image is tracked. Both methods share the screen width and height, which are read once
 * and reused.
 */
package com.dalveren.luban.module.lcp.business

import android.widget.ImageView
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.common.utils.screen.ScreenUtils
import com.dalveren.luban.module.lcp.data.ImageViewInfo
import com.dalveren.luban.module.lcp.data.ImageViewState
import com.dalveren.luban.module.lcp.data.ScreenSizeInfo

/**
 * Holds no instance state; all work is done through the companion members.
 */
class LcpCalculator {

    companion object {
        /**
         * Screen width in pixels from ScreenUtils. It is computed on first access under a lock and
         * then kept for the rest of the process.
         */
        val sw: Int by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ScreenUtils().getScreenWidth()
        }

        /**
         * Screen height, read and cached the same way as sw; getVisibleExtent clips against it.
         */
        val sh: Int by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ScreenUtils().getScreenHeight()
        }

        /**
         * Takes a map from ImageView to its image source and returns summed areas in square
         * pixels: inSize for on-screen parts, offSize for hidden parts, and offNetSize for hidden
         * parts of sources whose string contains "http". It also records the largest on-screen
         * image. The map passed in is modified: entries for views that are not shown are removed
         * from it.
         */
        fun calculate(imageInWindowInfoSet: HashMap<ImageView, Any>): ScreenSizeInfo {
            val IN_SCREEN_STATE_NONE = ImageViewState.IN_SCREEN_STATE_NONE
            val IN_SCREEN_STATE_HALF = ImageViewState.IN_SCREEN_STATE_HALF
            val iterator = imageInWindowInfoSet.entries.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                // isShown is false when the view or any ancestor is not VISIBLE, or when the view
                // is not attached to a window; such views are dropped before any geometry is read.
                if (!next.key.isShown) {
                    LubanLogger.log(
                        "LCP_LcpCalculate",
                        "${next.value.toString()} is not shown to user"
                    )
                    iterator.remove()
                }
            }
            val screenSizeInfo = ScreenSizeInfo()
            // With no shown views left, the result keeps ScreenSizeInfo's initial values.
            if (imageInWindowInfoSet.isEmpty()) {
                return screenSizeInfo
            }
            // One buffer is reused for every view. getLocationOnScreen overwrites both slots on
            // each pass, so location[0] is x and location[1] is y of the view's top-left corner.
            val location = IntArray(2)
            val imageViewInfoList = ArrayList<ImageViewInfo>()
            val iter = imageInWindowInfoSet.entries.iterator();
            while (iter.hasNext()) {
                val next = iter.next()
                // Every branch of the when below sets the state, because its four x conditions
                // cover all positions.
                var imgInScreenState = ImageViewState.IN_SCREEN_STATE_ALL
                next.key.getLocationOnScreen(location)

                var inWidth = 0
                var inHeight = 0
                var outWidth = 0
                var outHeight = 0

                when {
                    // view can not be seen
                    location[0] + next.key.width <= 0 -> {
                        // Entirely left of the screen: the whole view counts as hidden and its
                        // vertical extent is not examined.
                        outWidth = next.key.width
                        outHeight = next.key.height
                        imgInScreenState = IN_SCREEN_STATE_NONE
                    }
                    // view is cut by the left edge of the screen
                    location[0] < 0 && location[0] + next.key.width > 0 -> {
                        // Example: sw 1080, x -200, width 500 gives inWidth 300 and outWidth 200.
                        // A view that also overflows the right edge has inWidth capped at sw.
                        inWidth =
                            if (location[0] + next.key.width <= sw) location[0] + next.key.width else
                                sw
                        outWidth = -location[0]
                        // The vertical in/out heights are computed separately by getVisibleExtent
                        // and paired here with the horizontal split.
                        val visibleHeight = getVisibleExtent(next.key)
                        inHeight = visibleHeight.first
                        outHeight = visibleHeight.second
                        // A view is not visible when either axis has no visible extent or is
                        // hidden over its full size. It is fully visible only when both visible
                        // extents equal its size; otherwise it is half visible.
                        if (inWidth == 0 || inHeight == 0 || outWidth == next.key.width || outHeight == next.key.height) {
                            imgInScreenState = IN_SCREEN_STATE_NONE
                        } else {
                            if (inWidth == next.key.width && inHeight == next.key.height) {
                                imgInScreenState = ImageViewState.IN_SCREEN_STATE_ALL
                            } else {
                                imgInScreenState = IN_SCREEN_STATE_HALF
                            }
                        }
                    }
                    // view starts inside the screen
                    location[0] >= 0 && location[0] < sw -> {
                        // Example: sw 1080, x 900, width 400 overflows the right edge, giving
                        // inWidth 180 and outWidth 220. With width 100 the view fits, giving
                        // inWidth 100 and outWidth 0.
                        inWidth =
                            if (location[0] + next.key.width <= sw) next.key.width else sw - location[0]
                        outWidth =
                            if (location[0] + next.key.width <= sw) 0 else next.key.width - (sw - location[0])
                        val visibleHeight = getVisibleExtent(next.key)
                        inHeight = visibleHeight.first
                        outHeight = visibleHeight.second
                        if (inWidth == 0 || inHeight == 0 || outWidth == next.key.width || outHeight == next.key.height) {
                            imgInScreenState = IN_SCREEN_STATE_NONE
                        } else {
                            if (inWidth == next.key.width && inHeight == next.key.height) {
                                imgInScreenState = ImageViewState.IN_SCREEN_STATE_ALL
                            } else {
                                imgInScreenState = IN_SCREEN_STATE_HALF
                            }
                        }
                    }
                    // view can not be seen
                    location[0] >= sw -> {
                        // Starts at or past the right edge: nothing is visible and the whole view
                        // is hidden.
                        inWidth = 0
                        inHeight = 0
                        outWidth = next.key.width
                        outHeight = next.key.height
                        imgInScreenState = IN_SCREEN_STATE_NONE
                    }
                }

                // Each record keeps the screen position and the source, so duplicates can be
                // matched and the source reported.
                imageViewInfoList.add(
                    ImageViewInfo(
                        inWidth,
                        inHeight,
                        outWidth,
                        outHeight,
                        location[0],
                        location[1],
                        imgInScreenState,
                        next.value
                    )
                )
            }
            // Collapses records with the same extents and screen position, ignoring source and
            // state. For each record, the second and later matches in the copy are removed, so the
            // first of each group stays and later outer passes find only that one. Two views
            // stacked at the same place therefore count once.
            val imageViewDistinctList = ArrayList<ImageViewInfo>()
            imageViewDistinctList.addAll(imageViewInfoList)
            for (imageViewInfoOuter in imageViewInfoList) {
                var innerCount = 0
                val imageViewInfoListInner = imageViewDistinctList.iterator();
                while (imageViewInfoListInner.hasNext()) {
                    val imageViewInfoInner = imageViewInfoListInner.next()
                    if (imageViewInfoOuter.inWidth == imageViewInfoInner.inWidth &&
                        imageViewInfoOuter.inHeight == imageViewInfoInner.inHeight &&
                        imageViewInfoOuter.outWidth == imageViewInfoInner.outWidth &&
                        imageViewInfoOuter.outHeight == imageViewInfoInner.outHeight &&
                        imageViewInfoOuter.pointX == imageViewInfoInner.pointX &&
                        imageViewInfoOuter.pointY == imageViewInfoInner.pointY
                    ) {
                        if (++innerCount >= 2) {
                            imageViewInfoListInner.remove()
                        }
                    }
                }
            }
            // Accumulates areas for each distinct record; the state decides which totals grow.
            for (imageViewInfo in imageViewDistinctList) {
                val imgIvSize: Int
                val imgInSize: Int
                val imgOffSize: Int
                var inSize: Int
                var offSize: Int
                when (imageViewInfo.state) {
                    ImageViewState.IN_SCREEN_STATE_NONE -> {
                        // image located out of screen
                        imgInSize = 0
                        // Fully hidden: the whole out area is added to offSize, and also to
                        // offNetSize when the source string contains "http".
                        imgOffSize = imageViewInfo.outWidth * imageViewInfo.outHeight
                        imgIvSize =
                            if (imageViewInfo.source.toString()
                                    .contains("http")
                            ) imageViewInfo.outWidth * imageViewInfo.outHeight else 0
                        screenSizeInfo.inSize += imgInSize
                        screenSizeInfo.offSize += imgOffSize
                        screenSizeInfo.offNetSize += imgIvSize
                    }
                    ImageViewState.IN_SCREEN_STATE_ALL -> {
                        // image fully located inside screen
                        imgInSize = imageViewInfo.inWidth * imageViewInfo.inHeight
                        // A fully visible image adds nothing to offSize or offNetSize.
                        imgOffSize = 0
                        screenSizeInfo.inSize += imgInSize
                        screenSizeInfo.offSize += imgOffSize
                    }
                    ImageViewState.IN_SCREEN_STATE_HALF -> {
                        // image half located inside screen
                        // a hidden extent of 0 is counted as the visible one
                        if (imageViewInfo.outWidth == 0) {
                            // This writes back into the record, so the log below shows the
                            // substituted values.
                            imageViewInfo.outWidth = imageViewInfo.inWidth
                        }
                        if (imageViewInfo.outHeight == 0) {
                            imageViewInfo.outHeight = imageViewInfo.inHeight
                        }
                        inSize = imageViewInfo.inWidth * imageViewInfo.inHeight
                        // With both hidden extents nonzero, the three terms sum to the area
                        // outside the visible rectangle. Example on a 1080 x 2400 screen: x -200,
                        // width 500, y 2200, height 400 gives in 300 x 200 = 60000 and off 40000 +
                        // 40000 + 60000 = 140000, which together with inSize makes the full
                        // 200000.
                        offSize = imageViewInfo.outWidth * imageViewInfo.outHeight +
                                imageViewInfo.outWidth * imageViewInfo.inHeight +
                                imageViewInfo.outHeight * imageViewInfo.inWidth
                        imgInSize = inSize
                        imgOffSize = offSize
                        // offNetSize gets the same three-term sum as offSize, but only for sources
                        // whose string contains "http".
                        imgIvSize =
                            if (imageViewInfo.source.toString().contains("http"))
                                (imageViewInfo.outHeight * imageViewInfo.inWidth +
                                        imageViewInfo.outWidth * imageViewInfo.outHeight +
                                        imageViewInfo.outWidth * imageViewInfo.inHeight) else 0

                        screenSizeInfo.inSize += imgInSize
                        screenSizeInfo.offSize += imgOffSize
                        screenSizeInfo.offNetSize += imgIvSize
                    }
                }

                // The test is strictly greater, so among equal on-screen areas the first one met
                // in map iteration order stays the maximum.
                if (imgInSize > screenSizeInfo.maxSize) {
                    screenSizeInfo.maxSize = imgInSize
                    screenSizeInfo.maxSizeUrl = imageViewInfo.source
                    // Uses the same "http" substring test. The rate below is the visible area as a
                    // percent of the screen: 60000 / (1080 x 2400) x 100 ≈ 2.31.
                    screenSizeInfo.maxSizeUrlIsHttp =
                        imageViewInfo.source.toString().contains("http")
                    /* in-screen vs screen-size (rate) */
                    screenSizeInfo.maxSizeAreaRate =
                        (imgInSize.toDouble() / (sw * sh).toDouble()) * 100.0
                }

                // Trace for each record. Its offSize line shows only outWidth x outHeight, while
                // offSizeRate uses the accumulated imgOffSize, so the two differ for half-visible
                // images.
                val builder = StringBuilder("lcp imageView calculate info -> \n")
                builder.append("screenStatus:").append(imageViewInfo.state).append(", \n")
                    .append("screenWidth:").append(sw).append(", \n")
                    .append("screenHeight:").append(sh).append(", \n")
                    .append("screenSize:").append(sw).append(" x ").append(sh).append(" = ").append(sw * sh).append(", \n")
                    .append("inIvWidth:").append(imageViewInfo.inWidth).append(", \n")
                    .append("inIvHeight:").append(imageViewInfo.inHeight).append(", \n")
                    .append("outIvWidth:").append(imageViewInfo.outWidth).append(", \n")
                    .append("outIvHeight:").append(imageViewInfo.outHeight).append(", \n")
                    .append("x:").append(imageViewInfo.pointX).append(", \n")
                    .append("y:").append(imageViewInfo.pointY).append(", \n")
                    .append("inSize:").append(imageViewInfo.inWidth).append(" x ").append(imageViewInfo.inHeight)
                    .append(" = ").append(imageViewInfo.inWidth * imageViewInfo.inHeight).append(", \n")
                    .append("offSize:").append(imageViewInfo.outWidth).append(" x ").append(imageViewInfo.outHeight)
                    .append(" = ").append(imageViewInfo.outWidth * imageViewInfo.outHeight).append(", \n")
                    .append("inSizeRate: ").append(imgInSize).append(" / ").append(sw * sh).append(" x 100 =")
                    .append(imgInSize.toDouble() / (sw.toDouble() * sh.toDouble()) * 100.0).append(", \n")
                    .append("offSizeRate: ").append(imgOffSize).append(" / ").append(sw * sh).append(" x 100 =")
                    .append(imgOffSize.toDouble() / (sw.toDouble() * sh.toDouble()) * 100.0).append(", \n")
                    .append("current page(activity) :").append(PageUtils.getLatestActivityData().pageName).append(", \n")
                    .append("source:").append(imageViewInfo.source).append(' ')
                LubanLogger.log("LCP_LcpCalculate", builder.toString())
            }
            // Totals include every distinct record, including those classified as not visible.
            return screenSizeInfo
        }

        /**
         * Calculates how much of the view's height lies inside and outside the screen.
         * @return (inHeight, outHeight)
         */
        fun getVisibleExtent(view: ImageView): Pair<Int, Int> {
            // Mirrors the horizontal logic in calculate, using the y coordinate and sh. Example
            // with sh 2400: y -100, height 300 gives (200, 100), and y 2200, height 400 gives
            // (200, 200).
            val location = IntArray(2)
            view.getLocationOnScreen(location)

            var outHeight = 0
            var inHeight = 0

            when {
                // view can not be seen
                location[1] + view.height <= 0 -> {
                    inHeight = 0
                    outHeight = view.height
                }
                // view is cut by the top edge of the screen
                location[1] < 0 && location[1] + view.height > 0 -> {
                    // A view taller than the screen is capped at sh visible.
                    inHeight =
                        if (location[1] + view.height <= sh) location[1] + view.height else sh
                    outHeight = -location[1]
                }
                // view starts inside the screen
                location[1] >= 0 && location[1] < sh -> {
                    inHeight =
                        if (location[1] + view.height <= sh) view.height else (sh - location[1])
                    outHeight =
                        if (location[1] + view.height <= sh) 0 else (view.height - (sh - location[1]))
                }
                // view can not be seen
                location[1] >= sh -> {
                    inHeight = 0
                    outHeight = view.height
                }
            }
            return Pair(inHeight, outHeight)
        }
    }
}
