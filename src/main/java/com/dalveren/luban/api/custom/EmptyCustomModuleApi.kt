package com.dalveren.luban.api.custom

/** No-op fallback: events are built and dropped. */
class EmptyCustomModuleApi : CustomModuleApi {

    override fun newEvent(eventType: Int): CustomEventApi = EmptyEvent

    override fun reportDataRate(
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
    ) {
    }

    private object EmptyEvent : CustomEventApi {
        override fun addValues(newValues: List<Double>): CustomEventApi = this
        override fun addDimensions(newDimensions: List<String>): CustomEventApi = this
        override fun addDimension(dimension: String): CustomEventApi = this
        override fun addValue(value: Double): CustomEventApi = this
        override fun flush() {
        }
    }
}
