/*
 * Settings for disk usage management, with defaults for every field: a 0.8 total-storage fraction,
 * an available-size limit of 300 * 1024 * 1024 = 314,572,800, 24-hour cleanup and early-cleanup
 * intervals, and nested configs for webview cache, MMKV, callbacks and thresholds.
 */
package com.dalveren.app.data.store.setting

data class DiskUsageManagerConfig(
    val debugMode: Boolean = false,
    val maxTotalStorageSizeByPercentage: Double = 0.8,
    val maxAvailableStorageSize: Long = 300 * 1024 * 1024L,
    val minimumHoursUntilNextCleanup: Long = 24L,
    val webviewCacheConfig: WebviewCacheConfig = WebviewCacheConfig(),
    val mmkvOptimizationConfig: MMKVOptimizationConfig = MMKVOptimizationConfig(),
    val minimumHoursUntilNextEarlyCleanup: Long = 24L,
    val remoteCleanupCallbackConfig: RemoteCleanupCallbackConfig = RemoteCleanupCallbackConfig(emptyList()),
    val callbackToggleConfig: CallbackToggleConfig = CallbackToggleConfig(emptyList()),
    val remoteCleanupCallbackConfigWithVersion: RemoteCleanupCallbackConfigWithVersion = RemoteCleanupCallbackConfigWithVersion.DEFAULT,
    val diskThresholdManagerConfig: DiskThresholdManagerConfig = DiskThresholdManagerConfig()
) {

    companion object {
        @JvmField
        val DEFAULT = DiskUsageManagerConfig()
    }
}
