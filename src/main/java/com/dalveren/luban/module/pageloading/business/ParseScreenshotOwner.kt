package com.dalveren.luban.module.pageloading.business

import com.dalveren.luban.module.pageloading.data.ScreenDetectParam
import com.dalveren.luban.module.pageloading.data.ScreenDetectResult

/** What a ScreenshotParseCoroutine works for: its settings, the colour extractor and where the result goes. */
interface ParseScreenshotOwner {
    val detectParam: ScreenDetectParam
    val detector: PageLoadingDetector
    val resultCallback: (ScreenDetectResult) -> Unit
}
