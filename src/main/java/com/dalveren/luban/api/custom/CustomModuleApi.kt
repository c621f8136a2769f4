package com.dalveren.luban.api.custom

/** Custom metrics of the app. */
interface CustomModuleApi {

    fun newEvent(eventType: Int): CustomEventApi

    /** Reports which memory and image monitors are on and how many flaws they found. */
    fun reportDataRate(
        isLaunchMemoryMonitorEnabled: Boolean,
        isBackgroundHeapLeakMonitorEnabled: Boolean,
        isForegroundHeapLeakMonitorEnabled: Boolean,
        allForegroundHeapLeakCount: Int,
        isHeapLeakDetectFinish: Boolean,
        isInnerAopUploadNativeInfo: Boolean,
        nativeRedirectionFileCount: Int,
        isWhiteViewOpen: Boolean,
        whiteViewScanDepth: Int,
        isWebpMonitorEnabled: Boolean,
        webpOptimizeFlawCount: Int,
        isBigBitmapMonitorEnabled: Boolean,
        bigBitmapFlawCount: Int,
        isRoundCornerImageMonitorEnabled: Boolean,
        roundCornerImageFlawCount: Int,
        anrTaskEnabled: Boolean?
    )
}
