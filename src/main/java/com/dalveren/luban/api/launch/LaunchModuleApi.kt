package com.dalveren.luban.api.launch

/** Launch time monitor: the app reports the milestones of its start. */
interface LaunchModuleApi {

    fun getProviderAttachInfoTime(): Long

    fun reportAppOnCreateEndTime(timeMs: Long)

    fun reportAppOnCreateStartTime(timeMs: Long)

    fun reportFirstActivityOnCreateTimeMs(timeMs: Long)

    fun reportFirstActivityOnResumeTimeMs(timeMs: Long)

    fun reportFirstActivityOnStartTimeMs(timeMs: Long)

    fun reportFrescoEndTimeMs(timeMs: Long)

    fun reportFrescoStartTimeMs(timeMs: Long)

    fun reportHomeActivityOnCreateTimeMs(timeMs: Long)

    fun reportHomeType(timeMs: Int)

    fun reportLaunchCase(launchCase: String)

    fun reportLaunchType()

    fun reportNativeHomeApiDisposableConstructEndMs(timeMs: Long)

    fun reportNativeHomeApiDisposableConstructStartMs(timeMs: Long)

    fun reportNativeHomeApiFetchTemplateEndMs(timeMs: Long)

    fun reportNativeHomeApiFetchTemplateStartMs(timeMs: Long)

    fun reportNativeHomeApiMapStartTimeMs(timeMs: Long)

    fun reportNativeHomeApiOnNextTimeMs(timeMs: Long)

    fun reportNativeHomeCacheLoadEndTimeMs(timeMs: Long)

    fun reportNativeHomeCacheLoadStartTimeMs(timeMs: Long)

    fun reportNativeHomeDataLoadCallbackTimeMs(timeMs: Long)

    fun reportNativeHomeEngineInitEndTimeMs(timeMs: Long)

    fun reportNativeHomeEngineInitStartTimeMs(timeMs: Long)

    fun reportNativeHomeFirstSetDataTimeMs(timeMs: Long)

    fun reportNativeHomePageRenderEndTimeMs(timeMs: Long)

    fun reportNativeHomePageRenderStartTimeMs(timeMs: Long)

    fun reportNativeHomePageRnLoadEndTimeMs(timeMs: Long)

    fun reportNativeHomePageRnLoadStartTimeMs(timeMs: Long)

    fun reportNativePreloadEndTimeMs(timeMs: Long)

    fun reportNativePreloadStartTimeMs(timeMs: Long)

    fun reportNativeRnFloatingLoadEndTimeMs(timeMs: Long)

    fun reportNativeRnFloatingLoadStartTimeMs(timeMs: Long)

    fun reportNativeRnViewLoadEndTimeMs(timeMs: Long)

    fun reportNativeRnViewLoadStartTimeMs(timeMs: Long)

    fun reportRedirected(redirected: Boolean)

    fun reportRnHomePageRenderEndTimeMs(timeMs: Long)

    fun reportRnHomePageRenderStartTimeMs(timeMs: Long)

    fun reportRnMainBundleLoadEndTimeMs(timeMs: Long)

    fun reportRnMainBundleLoadStartTimeMs(timeMs: Long)

    fun reportSdkInitEndTimeMs(timeMs: Long)

    fun reportSdkInitStartTimeMs(timeMs: Long)

    fun reportVvTemplateLoadEndTimeMs(timeMs: Long)

    fun reportVvTemplateLoadStartTimeMs(timeMs: Long)

    fun reportVvTemplatePreloadEndTimeMs(timeMs: Long)

    fun reportVvTemplatePreloadStartTimeMs(timeMs: Long)
}
