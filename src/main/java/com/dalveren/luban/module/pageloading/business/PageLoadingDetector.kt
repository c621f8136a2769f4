/*
 * Takes repeated screenshots of an activity, splits a band of each screenshot into a grid of
 * cells, and measures how much of each cell its most common color covers, to decide whether the
 * page still looks blank. Each run of screenshotTask calls parseScreenshotAsync. That takes the
 * screenshot, then on the io dispatcher runs extractColors and classifies the result. It then
 * hands a ScreenDetectResult to a callback, which updates pageLoadingInfo under pageLoadingLock
 * and may set stop. The stop flag and pageLoadingInfo are the state shared between the callback
 * and shouldRepeat. Once stop is set, shouldRepeat computes the load times, attaches queued RN
 * error messages, reports, and returns false.
 */
package com.dalveren.luban.module.pageloading.business

import android.app.Activity
import android.graphics.Bitmap
import android.os.SystemClock
import androidx.palette.graphics.Palette
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.common.utils.screen.ScreenUtils
import com.dalveren.luban.module.pageloading.data.PageLoadingInfo
import com.dalveren.luban.module.pageloading.data.PageLoadingInfo.Companion.isNewDetectMethod
import com.dalveren.luban.module.pageloading.data.PageLoadingPbInfo
import com.dalveren.luban.module.pageloading.data.ScreenDetectParam
import com.dalveren.luban.module.pageloading.data.ScreenDetectResult
import com.dalveren.luban.module.pageloading.data.ColorRatioItem
import com.dalveren.luban.report.reporter_pb.PbReporter
import com.dalveren.luban.threads.LuBanDispatchers
import com.dalveren.luban.threads.SuspendableRunnable
import com.dalveren.luban.threads.RepeatableRunnable
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

class PageLoadingDetector(
    private val activityRef: WeakReference<Activity>,
    private val pageLoadingInfo: PageLoadingInfo
) {
    /**
     * Held for the whole callback body, so that results arriving on io threads update
     * pageLoadingInfo and stop one at a time.
     */
    private val pageLoadingLock: Lock by lazy { ReentrantLock() }

    /**
     * Built once, from pageLoadingInfo's thresholds and grid sizes as they are when first read, so
     * changes to pageLoadingInfo made later do not reach detection.
     */
    private val detectParam: ScreenDetectParam by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ScreenDetectParam(
            activityRef,
            pageLoadingInfo.mainColorThreshold,
            isNewDetectMethod,
            pageLoadingInfo.widthSegCount,
            pageLoadingInfo.heightSegCount,
            pageLoadingInfo.miniValidCount
        )
    }
    /**
     * Returns one item per grid cell in row-major order, so the last item is the bottom-right
     * cell. For example, a 1080x1920 bitmap with a 3x3 grid uses rows 384 to 1728 and makes cells
     * 360 wide and 448 high.
     */
    internal fun extractColors(
        bitmap: Bitmap,
        widthSegCount: Int,
        heightSegCount: Int
    ): List<ColorRatioItem> {
        val list: MutableList<ColorRatioItem> = ArrayList()
        // The target regions to calculate colors in
        val heightStart: Int = bitmap.height * 2 / 10
        // Only the band from 20% to 90% of the height is measured; the top 20% and bottom 10%
        // never reach any cell.
        val heightEnd: Int = bitmap.height * 9 / 10
        // One palette builder for all regions, without the default swatch filter
        val paletteBuilder = Palette.from(bitmap).maximumColorCount(1024).clearFilters()
        // 切割整屏屏幕截图
        val width = bitmap.width / widthSegCount
        // Both sizes use integer division, so leftover pixels at the right and bottom edges fall
        // outside every cell: 1080 / 7 gives 154, covering 1078 columns.
        val height = (heightEnd - heightStart) / heightSegCount
        for (i in 0 until heightSegCount) {
            for (j in 0 until widthSegCount) {
                val startFunctionTime = SystemClock.uptimeMillis()
                val left: Int = width * j
                val top: Int = heightStart + height * i
                val right: Int = left + width
                val bottom: Int = top + height
                // The builder is reused, and each setRegion call replaces the previous region, so
                // every generate sees only the current cell.
                val palette = paletteBuilder.setRegion(left, top, right, bottom).generate()
                val maxVibrantSwatch = palette.dominantSwatch
                // now calculate the total ratio
                val result =
                    if (maxVibrantSwatch == null) 0.0 else maxVibrantSwatch.population.toDouble()
                var total = 0.0
                palette.swatches.forEach {
                    total += it.population.toDouble()
                }
                // The share of the cell's counted pixels held by the dominant swatch; 1.0 means
                // every counted pixel is one color.
                val ratio = result / total
                val numOfColors = palette.swatches.size
                LubanLogger.verbose(
                    "PAGE_LOADING_PageLoadingDetector",
                    "calculateColorRatio: width = $width, height = $height, rowIndex = $i, colIndex = $j, " +
                            "main_ratio=$ratio, dominant=$result, total=$total"
                )
                // Per-cell cost, covering palette generation and the logging above.
                val functionExecutionedTime =
                    SystemClock.uptimeMillis() - startFunctionTime
                list.add(
                    ColorRatioItem(
                        functionExecutionedTime,
                        ratio,
                        numOfColors,
                        width,
                        height
                    )
                )
            }
        }
        return list
    }

    /**
     * Delivers its result only through callback. The activity-missing case calls back at once,
     * while the screenshot case calls back later on the io dispatcher.
     */
    private suspend fun parseScreenshotAsync(param: ScreenDetectParam, callback: (ScreenDetectResult) -> Unit) {
        val activity = param.activityRef.get()
        if (activity != null) {
            ScreenUtils((384 * 216).toDouble()).getScreenShot(activity) { bitmap, time ->
                GlobalScope.launch(context = LuBanDispatchers.io) {
                    // A screenshot that could not be taken is reported like a missing activity.
                    if (bitmap == null) {
                        // Marked blank and hasError, so the task callback records end type 0 and
                        // keeps looping instead of stopping.
                        callback(ScreenDetectResult(true, 0.0, 0, time, "", true))
                        return@launch
                    }
                    val listResults = extractColors(bitmap, param.widthSegCount, param.heightSegCount)
                    // The bottom-right cell is read separately, and the scroll average covers
                    // every cell except that one.
                    val lastRatio = listResults[listResults.size - 1].mainColorRatio
                    val totalAverageRatio = listResults.map { it.mainColorRatio }.average()
                    val scrollAverageRatio = listResults.take(listResults.size - 1).map { it.mainColorRatio }.average()
                    val data = DetectData(lastRatio, totalAverageRatio, scrollAverageRatio)
                    val isBlank = when {
                        // 如果使用新的判定方式
                        isNewDetectMethod -> {
                            (data.blankDegree < param.mainColorRateThreshold) && (data.lastItemBlankDegree < 0.5) && (data.totalAverageBlankDegree < 72.0 / 81)
                        }
                        else -> {
                            // Old method: count the cells dominated by one color above the
                            // threshold. With threshold 0.8 and miniValidCount 6, seven such cells
                            // give "not blank" and five give "blank".
                            val miniValidCount = listResults.count { it.mainColorRatio > param.mainColorRateThreshold }
                            miniValidCount <= param.miniValidCount
                        }
                    }
                    LubanLogger.debug("PAGE_LOADING_PageLoadingDetector", "colors extract result = $listResults")
                    // The second value is 1 minus the bottom-right cell's ratio, and the swatch
                    // count also comes from that cell.
                    val result = ScreenDetectResult(isBlank, 1 - listResults[listResults.size - 1].mainColorRatio, listResults[listResults.size - 1].swatchCount, time, data.toString(), false)
                    callback(result)
                }
            }
        } else {
            // Uses wall-clock time here, whereas the screenshot path passes on the time supplied
            // by ScreenUtils.
            callback(ScreenDetectResult(true, 0.0, 0, System.currentTimeMillis(), "", true))
            LubanLogger.warn("PAGE_LOADING_PageLoadingDetector", "Activity is null")
        }
    }

    internal val screenshotTask: ScreenshotTask = object : ScreenshotTask, SuspendableRunnable {
        // Volatile because the callback sets it on an io thread while shouldRepeat reads it from
        // the caller's thread.
        @Volatile
        override var stop = false
        override suspend fun run() {
            parseScreenshotAsync(detectParam) { result: ScreenDetectResult ->
                try {
                    pageLoadingLock.lock()
                    // Results that arrive after stopping are dropped, so they cannot overwrite the
                    // final values.
                    if (stop) return@parseScreenshotAsync
                    val activity = activityRef.get()
                    if (activity == null) {
                        stop = true
                        return@parseScreenshotAsync
                    }
                    // activity可见
                    val activityData = PageUtils.findActivityData(activity)
                    val topActivityData = PageUtils.getLatestActivityData()
                    // If another activity's data is now the latest, this page is no longer in
                    // front and detection ends.
                    if (activityData != topActivityData) {
                        LubanLogger.info("PAGE_LOADING_PageLoadingDetector", "activity is not shown to user so break loop, current activity is ${topActivityData.pageName}")
                        stop = true
                        return@parseScreenshotAsync
                    }

                    // The limit is checked before the increment, so with maxTryCount 5 five
                    // results are recorded and the sixth only sets bizEndTime and stops.
                    if (pageLoadingInfo.tryDetectCount >= pageLoadingInfo.maxTryCount || activity.isFinishing) {
                        // 超出检查次数
                        pageLoadingInfo.bizEndTime = result.detectTime
                        // activity已经finish了
                        if (activity.isFinishing) {
                            // End type codes set here: 4 finishing, 1 content found, 2 still
                            // blank, 0 blank from an error. Reaching the try limit keeps the last
                            // code set.
                            pageLoadingInfo.detectionEndType = 4
                        }
                        stop = true
                        return@parseScreenshotAsync
                    }

                    pageLoadingInfo.tryDetectCount++
                    pageLoadingInfo.mainColorRatio = result.mainColorRatio
                    pageLoadingInfo.numberOfColors = result.swatchCount.toDouble()
                    if (isNewDetectMethod) {
                        pageLoadingInfo.detectionData = result.detectData
                    }
                    pageLoadingInfo.bizEndTime = result.detectTime
                    if (!result.isBlank) {
                        // 停止检测
                        pageLoadingInfo.detectionEndType = 1
                        LubanLogger.info("PAGE_LOADING_PageLoadingDetector", "Screenshot not blank! and break the loop: ${pageLoadingInfo.tryDetectCount}")
                        stop = true
                    } else {
                        LubanLogger.info("PAGE_LOADING_PageLoadingDetector", "Screenshot blank! and continue the loop: ${pageLoadingInfo.tryDetectCount}")
                        pageLoadingInfo.detectionEndType = if (result.hasError) 0 else 2
                    }

                } catch (e: Throwable) {
                    // Catching everything lets the finally block always release the lock, even if
                    // a pageLoadingInfo update throws.
                    LubanLogger.error("PAGE_LOADING_PageLoadingDetector", e, "parseScreenshotAsync failed ")
                } finally {
                    pageLoadingLock.unlock()
                }
            }
        }

        // Does nothing but return true while not stopped; after a stop it finalizes and reports
        // pageLoadingInfo.
        override fun shouldRepeat(): Boolean {
            if (stop) {
                // 重新计算一次
                pageLoadingInfo.bizBizLoadTime =
                    if (pageLoadingInfo.bizEndTime > 0) pageLoadingInfo.bizEndTime - pageLoadingInfo.techStartTime else 0
                // Technical load time is measured from bizStartTime when that is positive,
                // otherwise from techStartTime.
                pageLoadingInfo.bizTechLoadTime = pageLoadingInfo.techEndTime - if (pageLoadingInfo.bizStartTime > 0) pageLoadingInfo.bizStartTime else pageLoadingInfo.techStartTime

                val endType = pageLoadingInfo.detectionEndType
                pageLoadingInfo.detectionEndType =
                    if (isNewDetectMethod) endType + 100 else endType
                pageLoadingInfo.imageDetectionAlgorithm =
                    if (isNewDetectMethod) 1 else 0

                val reactNativeErrorMsg: String
                val builder = StringBuilder()
                if (RnMsgCollector.errorList.size == 0) {
                    LubanLogger.debug("PAGE_LOADING_RnMsgCollector", "current rn_err_msg queue is empty")
                    reactNativeErrorMsg = ""
                } else {
                    // Copies the queue and then clears it, so each message is attached to one
                    // report only; the copy is joined with commas.
                    val list = LinkedList(RnMsgCollector.errorList)
                    RnMsgCollector.errorList.clear()
                    for (i in list.indices) {
                        builder.append(list[i])
                        if (i != list.size - 1) {
                            builder.append(",")
                        }
                    }
                    LubanLogger.debug("PAGE_LOADING_RnMsgCollector", "rn_err_msg: $builder")
                    reactNativeErrorMsg = builder.toString()
                }
                pageLoadingInfo.rnError = reactNativeErrorMsg
                PbReporter.report(
                    PageLoadingPbInfo(
                        pageLoadingInfo
                    ), PageLoadingSettings.enabled, 100
                )
                // Drops this page's entry, keyed by its hashCode, once its report has been sent.
                PageLoadingTask.pageInfoMap.remove(pageLoadingInfo.hashCode)
            }
            return !stop
        }

        override fun runImmediately(): Boolean = false

        // Uses the interval from the remote config when present, otherwise the default from a
        // fresh PageMonitor config.
        override fun nextInterval(): Long {
            return (PageLoadingInfo.ccmsConfig?.detectionTimeInterval
                ?: CcmsApmConfig.PageMonitor().detectionTimeInterval)
        }

    }

}
