package com.dalveren.luban.api.launch

/** No-op fallback: milestones are dropped. */
class DefaultLaunchModuleApi : LaunchModuleApi {

    override fun getProviderAttachInfoTime(): Long = 0

    override fun reportAppOnCreateEndTime(timeMs: Long) {
    }

    override fun reportAppOnCreateStartTime(timeMs: Long) {
    }

    override fun reportFirstActivityOnCreateTimeMs(timeMs: Long) {
    }

    override fun reportFirstActivityOnResumeTimeMs(timeMs: Long) {
    }

    override fun reportFirstActivityOnStartTimeMs(timeMs: Long) {
    }

    override fun reportFrescoEndTimeMs(timeMs: Long) {
    }

    override fun reportFrescoStartTimeMs(timeMs: Long) {
    }

    override fun reportHomeActivityOnCreateTimeMs(timeMs: Long) {
    }

    override fun reportHomeType(timeMs: Int) {
    }

    override fun reportLaunchCase(launchCase: String) {
    }

    override fun reportLaunchType() {
    }

    override fun reportNativeHomeApiDisposableConstructEndMs(timeMs: Long) {
    }

    override fun reportNativeHomeApiDisposableConstructStartMs(timeMs: Long) {
    }

    override fun reportNativeHomeApiFetchTemplateEndMs(timeMs: Long) {
    }

    override fun reportNativeHomeApiFetchTemplateStartMs(timeMs: Long) {
    }

    override fun reportNativeHomeApiMapStartTimeMs(timeMs: Long) {
    }

    override fun reportNativeHomeApiOnNextTimeMs(timeMs: Long) {
    }

    override fun reportNativeHomeCacheLoadEndTimeMs(timeMs: Long) {
    }

    override fun reportNativeHomeCacheLoadStartTimeMs(timeMs: Long) {
    }

    override fun reportNativeHomeDataLoadCallbackTimeMs(timeMs: Long) {
    }

    override fun reportNativeHomeEngineInitEndTimeMs(timeMs: Long) {
    }

    override fun reportNativeHomeEngineInitStartTimeMs(timeMs: Long) {
    }

    override fun reportNativeHomeFirstSetDataTimeMs(timeMs: Long) {
    }

    override fun reportNativeHomePageRenderEndTimeMs(timeMs: Long) {
    }

    override fun reportNativeHomePageRenderStartTimeMs(timeMs: Long) {
    }

    override fun reportNativeHomePageRnLoadEndTimeMs(timeMs: Long) {
    }

    override fun reportNativeHomePageRnLoadStartTimeMs(timeMs: Long) {
    }

    override fun reportNativePreloadEndTimeMs(timeMs: Long) {
    }

    override fun reportNativePreloadStartTimeMs(timeMs: Long) {
    }

    override fun reportNativeRnFloatingLoadEndTimeMs(timeMs: Long) {
    }

    override fun reportNativeRnFloatingLoadStartTimeMs(timeMs: Long) {
    }

    override fun reportNativeRnViewLoadEndTimeMs(timeMs: Long) {
    }

    override fun reportNativeRnViewLoadStartTimeMs(timeMs: Long) {
    }

    override fun reportRedirected(redirected: Boolean) {
    }

    override fun reportRnHomePageRenderEndTimeMs(timeMs: Long) {
    }

    override fun reportRnHomePageRenderStartTimeMs(timeMs: Long) {
    }

    override fun reportRnMainBundleLoadEndTimeMs(timeMs: Long) {
    }

    override fun reportRnMainBundleLoadStartTimeMs(timeMs: Long) {
    }

    override fun reportSdkInitEndTimeMs(timeMs: Long) {
    }

    override fun reportSdkInitStartTimeMs(timeMs: Long) {
    }

    override fun reportVvTemplateLoadEndTimeMs(timeMs: Long) {
    }

    override fun reportVvTemplateLoadStartTimeMs(timeMs: Long) {
    }

    override fun reportVvTemplatePreloadEndTimeMs(timeMs: Long) {
    }

    override fun reportVvTemplatePreloadStartTimeMs(timeMs: Long) {
    }
}
