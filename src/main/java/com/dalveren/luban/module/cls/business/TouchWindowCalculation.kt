/*
 * Measures layout shift of tracked image views by comparing each view's stored earlier bounds with
 * its current on-screen bounds. It finds the largest move of any view's bottom edge and collects
 * the old and new rectangles of every view that changed. Those rectangles are clipped to the
 * screen and passed through ClsDimensions.splitRegions into a second list, and the areas in that
 * list are summed. The score is the move as a fraction of screen height times the area as a
 * fraction of screen size. It is written into the shared ClsInfo and reported through PbReporter.
 */
package com.dalveren.luban.module.cls.business

import android.widget.ImageView
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.module.cls.data.ClsInfo
import com.dalveren.luban.module.cls.data.ClsPbInfo
import com.dalveren.luban.module.cls.data.IvInfo
import com.dalveren.luban.report.reporter_pb.PbReporter
import kotlin.math.abs

/**
 * ivMap gives, for each ImageView, its bounds from an earlier snapshot. This class only reads the
 * map and writes its results into clsInfo.
 */
internal class TouchWindowCalculation(
    private val task: ClsTask,
    private val ivMap: HashMap<ImageView, IvInfo>,
    private val clsInfo: ClsInfo
) {
    fun calculate() {
        val startTime = System.currentTimeMillis()

        var viewChangedCount = 0

        val preIvInfoList: MutableList<IvInfo> = mutableListOf()
        var maxHDiff = 0
        var preIvInfo: IvInfo? = null
        var curIvInfo: IvInfo? = null

        ivMap.forEach { (iv, preInfo) ->
            val location = IntArray(2)
            iv.getLocationOnScreen(location)
            val curInfo = IvInfo(iv.width, iv.height, location[0], location[1], preInfo.source, iv.isShown)
            // Only views shown both then and now count, so a view that appeared or vanished adds
            // nothing.
            if (iv.isShown && preInfo.isShown) {
                // Compares bottom edges (top plus height). A view that moves down 30 px and
                // shrinks by 30 px gives 0 here, but it still counts as changed below.
                val preHeight = preInfo.pointY + preInfo.height
                val curHeight = curInfo.pointY + curInfo.height

                LubanLogger.debug(
                    "CLS_ClsCalculator",
                    "preIvInfo->$preInfo, curIvInfo->$curInfo, heightChanged->${abs(preHeight - curHeight)}"
                )
                val heightChanged = abs(curHeight - preHeight)
                // Strict greater-than keeps the first maximum in HashMap iteration order. If
                // nothing moves, preIvInfo and curIvInfo stay null and the report string shows
                // null.
                if (heightChanged > maxHDiff) {
                    maxHDiff = heightChanged
                    curIvInfo = curInfo
                    preIvInfo = preInfo
                }

                if (preInfo.height != curInfo.height || preInfo.pointY != curInfo.pointY ||
                    preInfo.pointX != curInfo.pointX || preInfo.width != curInfo.width
                ) {
                    // Both old and new bounds are added, so one changed view contributes two
                    // rectangles.
                    viewChangedCount++
                    preIvInfoList.add(preInfo)
                    preIvInfoList.add(curInfo)
                }
            }
        }

        // Clip each changed view's bounds to the screen as [left, top, right, bottom]
        val regionList = ArrayList<IntArray>()
        for (info in preIvInfoList) {
            // With sw 1080, pointX -20 and width 200 give left 0 and right 180.
            val left = when {
                info.pointX < 0 -> 0
                info.pointX > ClsDimensions.sw -> ClsDimensions.sw
                else -> info.pointX
            }
            val rightEdge = info.width + info.pointX
            val right = when {
                rightEdge < 0 -> 0
                rightEdge > ClsDimensions.sw -> ClsDimensions.sw
                else -> rightEdge
            }
            val top = when {
                info.pointY < 0 -> 0
                info.pointY > ClsDimensions.sh -> ClsDimensions.sh
                else -> info.pointY
            }
            val bottomEdge = info.pointY + info.height
            val bottom = when {
                bottomEdge < 0 -> 0
                bottomEdge > ClsDimensions.sh -> ClsDimensions.sh
                else -> bottomEdge
            }
            LubanLogger.debug("CLS_ClsCalculator", "left->$left, right->$right, top->$top, bottom->$bottom")
            regionList.add(intArrayOf(left, top, right, bottom))
        }

        val tempRegionList = ArrayList<IntArray>()
        for (cur in regionList) {
            // Every region's output lands in the same tempRegionList, which alone feeds the area
            // sum.
            ClsDimensions.splitRegions(cur, tempRegionList, 0)
        }

        var totalArea = 0L
        for (region in tempRegionList) {
            // Each product is computed in Long; the total is narrowed to Int on the next line.
            totalArea += (region[3].toLong() - region[1]) * (region[2] - region[0])
        }
        val totalSize = totalArea.toInt()

        LubanLogger.info("CLS_Task", "maxHDiff->$maxHDiff, totalSize is $totalSize")
        // With a 1080x2000 screen, maxHDiff 100 and totalSize 216000 give 0.05 and 0.1, so the
        // score is 0.005.
        val hDiffScore = maxHDiff / ClsDimensions.sh.toDouble()
        val impactSizeScore = totalSize / (ClsDimensions.sw * ClsDimensions.sh).toDouble()

        clsInfo.apply {
            clsScore = hDiffScore * impactSizeScore
            clsImpactScore = impactSizeScore
            clsDistanceSocre = hDiffScore
            clsViewCount = viewChangedCount.toDouble()
            clsMaxDistanceViewType = "image"
            clsMaxDistanceViewInfo = "preIvInfo->$preIvInfo" + " " + "curIvInfo->$curIvInfo"
            this.maxHDiff = maxHDiff.toDouble()
            this.impactSize = totalSize.toDouble()
            // Cost time covers the whole pass, including the logging calls.
            val endTime = System.currentTimeMillis()
            clsCostTime = (endTime - startTime).toDouble()
        }
        PbReporter.report(ClsPbInfo(clsInfo), ClsGlobals.toggle, ClsGlobals.sampleRate)
    }

}
