/*
 * Turns one captured screenshot into exactly one ScreenDetectResult passed to
 * owner.resultCallback. It uses owner.detector to extract color palettes and owner.detectParam for
 * the thresholds and the choice of method. A missing bitmap or an empty palette list is reported
 * as blank with hasError set. The old method judges the whole image's main color ratio. The new
 * method splits the image into a grid and counts the cells below the threshold.
 */
package com.dalveren.luban.module.pageloading.business

import android.graphics.Bitmap
import com.google.gson.Gson
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.module.pageloading.data.ScreenDetectResult

class ScreenshotParseCoroutine(
    private val owner: ParseScreenshotOwner,
    private val bitmap: Bitmap?,
    private val startTime: Long,
) {

    fun invoke() {
        val detectParam = owner.detectParam
        if (bitmap != null) {
            LubanLogger.debug("PAGE_LOADING_PageLoadingDetector", "bitmap size: ${bitmap.byteCount.toFloat() / (1024 * 1024)}MB")
            // 1. 计算整张图的主色调占比和色调总数
            val gridPaletteList = owner.detector.extractColors(bitmap, 1, 1)
            // The 1x1 extraction covers the whole image. Both methods report its ratio and swatch
            // count, which fall back to 0.0 and 0 when the list is empty.
            val mainColorRatio = gridPaletteList.firstOrNull()?.mainColorRatio ?: 0.0
            val swatchCount = gridPaletteList.firstOrNull()?.swatchCount ?: 0

            // 旧逻辑，计算整张图主色调占比来判断
            if (!detectParam.isNewDetectMethod) {
                // 图片主色调占比到上阈值，白屏；
                if (gridPaletteList.isEmpty()) {
                    LubanLogger.error("PAGE_LOADING_PageLoadingDetector", "oldDetectMethod calculateWholeColorRatio failed")
                    owner.resultCallback(
                        ScreenDetectResult(
                            isBlank = true,
                            mainColorRatio = 0.0,
                            swatchCount = 0,
                            detectTime = startTime,
                            detectData = "",
                            hasError = true,
                        )
                    )
                } else {
                    LubanLogger.debug("PAGE_LOADING_PageLoadingDetector", "oldDetectMethod calculateWholeColorRatio success")
                    // Blank when one color covers at least the threshold share of the image: with
                    // a threshold of 0.9, a ratio of 0.95 is blank and 0.85 is not.
                    val output = mainColorRatio >= detectParam.mainColorRateThreshold
                    owner.resultCallback(
                        ScreenDetectResult(
                            isBlank = output,
                            mainColorRatio = mainColorRatio,
                            swatchCount = swatchCount,
                            detectTime = startTime,
                            detectData = "",
                            hasError = false,
                        )
                    )
                }
                // Returning here keeps the grid extraction below from running for the old method.
                return
            }

            // 新逻辑，图片切分成 widthSegCount × heightSegCount 块，计算每块的主色调占比
            val gridPaletteResult = owner.detector.extractColors(bitmap, detectParam.widthSegCount, detectParam.heightSegCount)
            // 2. 快速测试图片是否非空白
            // 2.1 统计主色调占比低于阈值的图片块数，如果块数达到 miniValidCount，则判断为非白屏，否则就是大概率白屏
            if (gridPaletteResult.isEmpty()) {
                LubanLogger.error("PAGE_LOADING_PageLoadingDetector", "newDetectMethod calculateChildColorRatio failed")
                owner.resultCallback(
                    ScreenDetectResult(
                        isBlank = true,
                        mainColorRatio = 0.0,
                        swatchCount = 0,
                        detectTime = startTime,
                        detectData = "",
                        hasError = true,
                    )
                )
            } else {
                // Cells whose main color ratio is under the threshold count as holding content.
                val overWhiteRateCount = gridPaletteResult.count {
                    it.mainColorRatio < detectParam.mainColorRateThreshold
                }
                val colorRatioDataMap = mapOf(
                    "data" to gridPaletteResult,
                )
                val extra = Gson().toJson(colorRatioDataMap)
                // Blank when too few cells hold content: in a 3×4 grid with miniValidCount 3, two
                // content cells give blank and three or more do not. The per-cell results go along
                // as JSON under the "data" key.
                val output = overWhiteRateCount < detectParam.miniValidCount
                owner.resultCallback(
                    ScreenDetectResult(
                        isBlank = output,
                        mainColorRatio = mainColorRatio,
                        swatchCount = swatchCount,
                        detectTime = startTime,
                        detectData = extra,
                        hasError = false,
                    )
                )
            }
        } else {
            owner.resultCallback(ScreenDetectResult(isBlank = true, mainColorRatio = 0.0, swatchCount = 0, detectTime = startTime, detectData = "", hasError = true))
            LubanLogger.error("PAGE_LOADING_PageLoadingDetector", "Failed to get screenshot")
        }
    }
}
