/*
 * Reads the screen height and width lazily, and adds a rectangle to a list of rectangles so that
 * no two entries overlap. Rectangles are IntArrays ordered left, top, right, bottom. splitRegions
 * compares the incoming rectangle with each list entry from index start onward. It cuts away any
 * overlap, which can leave up to four pieces, and appends whatever survives every entry to the end
 * of the list.
 */
package com.dalveren.luban.module.cls.business

import com.dalveren.luban.common.utils.screen.ScreenUtils

class ClsDimensions {

    companion object {
        /**
         * The initializer runs once, on first access, and SYNCHRONIZED lets only one thread run
         * it.
         */
        val sh: Int by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ScreenUtils().getScreenHeight()
        }

        val sw: Int by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ScreenUtils().getScreenWidth()
        }

        fun splitRegions(region: IntArray, regionList: ArrayList<IntArray>, start: Int) {
            // Past the last entry the piece overlaps nothing already checked, so it is appended;
            // appends made by deeper calls lengthen the list that the remaining pieces are later
            // checked against.
            if (start >= regionList.size) {
                regionList.add(region)
                return
            }
            val regionB = regionList[start]

            // 判断 regionA 和 regionB 是否有重叠部分
            if (!(region[2] > regionB[0]
                        && region[0] < regionB[2]
                        && region[1] < regionB[3]
                        && region[3] > regionB[1])
            ) {
                // The comparisons are strict, so rectangles that only share an edge count as
                // disjoint and are not cut.
                splitRegions(region, regionList, start + 1)
                return
            }
            // Split the part of region lying outside regionB into pieces and check them against the next entries
            if (region[0] < regionB[0]) {
                splitRegions(
                    intArrayOf(region[0], region[1], regionB[0], region[3]),
                    regionList,
                    start + 1
                )
            }
            if (region[2] > regionB[2]) {
                splitRegions(
                    intArrayOf(regionB[2], region[1], region[2], region[3]),
                    regionList,
                    start + 1
                )
            }
            //去重
            if (region[1] < regionB[1]) {
                // The top and bottom strips are clipped to regionB's horizontal span so they do
                // not repeat the left and right strips. For example, [0,0,10,10] against
                // [5,5,20,20] yields left [0,0,5,10] and top [5,0,10,5], and the overlapping part
                // is dropped.
                splitRegions(
                    intArrayOf(
                        Math.max(region[0], regionB[0]),
                        region[1],
                        Math.min(region[2], regionB[2]),
                        regionB[1]
                    ), regionList, start + 1
                )
            }
            if (region[3] > regionB[3]) {
                splitRegions(
                    intArrayOf(
                        Math.max(region[0], regionB[0]),
                        regionB[3],
                        Math.min(region[2], regionB[2]),
                        region[3]
                    ), regionList, start + 1
                )
            }
        }
    }
}
