/*
 * Holds one parsed copy of the APM configuration and pushes it into the shared CcmsApmConfig
 * holder. Gson fills the constructor properties from snake_case JSON keys, then a caller runs
 * apply() so the values take effect; until then, code reading CcmsApmConfig still sees whatever
 * was assigned to it before.
 */
package com.dalveren.luban.ccms

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Kotlin also emits a no-argument constructor; Gson can use it,
 * which leaves a section at a fresh default instance when its key is absent from the JSON.
 * Property names do not always match the JSON keys or the CcmsApmConfig names, so the
 * SerializedName strings alone tie a key to a section.
 */
data class CcmsDataClass(
    @SerializedName("launch_monitor")
    val launchMonitor: CcmsApmConfig.LaunchMonitor = CcmsApmConfig.LaunchMonitor(),
    @SerializedName("storage_monitor")
    val storageMonitor: CcmsApmConfig.StorageMonitor = CcmsApmConfig.StorageMonitor(),
    @SerializedName("ui_monitor")
    val uiMonitor: CcmsApmConfig.UiMonitor = CcmsApmConfig.UiMonitor(),
    @SerializedName("page_monitor")
    val pageMonitor: CcmsApmConfig.PageMonitor = CcmsApmConfig.PageMonitor(),
    @SerializedName("network_monitor")
    val networkMonitor: CcmsApmConfig.NetworkMonitor = CcmsApmConfig.NetworkMonitor(),
    @SerializedName("bugsnag_monitor")
    val bugsnagMonitor: CcmsApmConfig.BugsnagMonitor = CcmsApmConfig.BugsnagMonitor(),
    @SerializedName("custom_event_monitor")
    val customEventMonitor: CcmsApmConfig.CustomEventMonitor = CcmsApmConfig.CustomEventMonitor(),
    @SerializedName("image_monitor")
    val imageMonitor: CcmsApmConfig.ImageMonitor = CcmsApmConfig.ImageMonitor(),
    @SerializedName("memory_usage_monitor")
    val memoryUsageMonitor: CcmsApmConfig.MemoryUsageMonitor = CcmsApmConfig.MemoryUsageMonitor(),
    @SerializedName("tcp_network_monitor")
    val tcpNetworkMonitor: CcmsApmConfig.TcpNetworkMonitor = CcmsApmConfig.TcpNetworkMonitor(),
    @SerializedName("lcp_monitor")
    val lcpMonitor: CcmsApmConfig.LcpMonitor = CcmsApmConfig.LcpMonitor(),
    @SerializedName("cls_monitor")
    val clsMonitor: CcmsApmConfig.ClsMonitor = CcmsApmConfig.ClsMonitor(),
    @SerializedName("block_monitor")
    val blockMonitor: CcmsApmConfig.BlockMonitor = CcmsApmConfig.BlockMonitor(),
    @SerializedName("io_monitor")
    val ioMonitor: CcmsApmConfig.IOMonitor = CcmsApmConfig.IOMonitor(),
    @SerializedName("koom_monitor")
    val koomMonitor: CcmsApmConfig.KoomMonitor = CcmsApmConfig.KoomMonitor(),
    @SerializedName("rnlag_monitor")
    val rnlagMonitor: CcmsApmConfig.RNLagMonitor = CcmsApmConfig.RNLagMonitor(),
    @SerializedName("scroll_lag_monitor")
    val scrolllagMonitor: CcmsApmConfig.ScrollLagMonitor = CcmsApmConfig.ScrollLagMonitor(),
    @SerializedName("crash_protector_config")
    var crashProtectorConfig: CcmsApmConfig.CrashProtectConfig = CcmsApmConfig.CrashProtectConfig(),
    @SerializedName("device_label_monitor")
    val deviceLabelMonitor: CcmsApmConfig.DeviceLabelMonitor = CcmsApmConfig.DeviceLabelMonitor(),
    @SerializedName("third_part_memory_monitor")
    val thirdPartMemoryConfig: CcmsApmConfig.ThirdPartMemoryMonitor = CcmsApmConfig.ThirdPartMemoryMonitor()
) {
    // Overwrites twenty CcmsApmConfig properties with this object's sections, replacing each whole
    // object rather than merging fields. A section missing from the JSON therefore resets its
    // CcmsApmConfig property to a default instance: for example, a payload holding only
    // launch_monitor still replaces uiMonitor with UiMonitor().
    fun apply() {
        CcmsApmConfig.launchMonitor = launchMonitor
        CcmsApmConfig.storageMonitor = storageMonitor
        CcmsApmConfig.uiMonitor = uiMonitor
        CcmsApmConfig.pageMonitor = pageMonitor
        CcmsApmConfig.networkMonitor = networkMonitor
        CcmsApmConfig.bugsnagMonitor = bugsnagMonitor
        CcmsApmConfig.customEventMonitor = customEventMonitor
        CcmsApmConfig.imageMonitor = imageMonitor
        CcmsApmConfig.memoryUsageMonitor = memoryUsageMonitor
        CcmsApmConfig.tcpNetworkMonitor = tcpNetworkMonitor
        CcmsApmConfig.lcpMonitor = lcpMonitor
        CcmsApmConfig.clsMonitor = clsMonitor
        CcmsApmConfig.blockMonitor = blockMonitor
        CcmsApmConfig.ioMonitor = ioMonitor
        CcmsApmConfig.koomMonitor = koomMonitor
        CcmsApmConfig.rnLagMonitor = rnlagMonitor
        CcmsApmConfig.scrollLagMonitor = scrolllagMonitor
        // crashProtectorConfig is the only var here, so it can be reassigned after parsing;
        // whatever it holds when apply runs is what gets published.
        CcmsApmConfig.crashProtectConfig = crashProtectorConfig
        CcmsApmConfig.deviceLabelMonitor = deviceLabelMonitor
        CcmsApmConfig.thirdPartMemoryMonitor = thirdPartMemoryConfig
    }
}
