/*
 * Holds monitoring settings as one singleton whose var properties each hold a Gson-mapped section,
 * named in JSON by its @SerializedName key. Each section is a data class whose constructor
 * parameters all have defaults, so the object starts with a complete configuration before any JSON
 * is applied. A section is replaced as a whole by assigning a new instance to its var. Nested
 * classes model the sub-objects and lists inside a section, and most sections implement
 * CcmsMarker. Nothing here parses or checks ranges, so units and limits are left to the code that
 * reads the values.
 */
package com.dalveren.luban.ccms

import com.google.gson.annotations.SerializedName

/**
 * Because this is an object with mutable vars, every reader shares the same section instances, and
 * assigning a new one is seen by all later reads.
 */
object CcmsApmConfig {

    /**
     * The JSON key, not the Kotlin property name, decides which field is filled, and keys are
     * matched exactly, including case.
     */
    @SerializedName("launch_monitor")
    var launchMonitor = LaunchMonitor()

    /**
     * Launch sampling defaults to 100, while most other top-level sections default their
     * sample_rate to 0.
     */
    data class LaunchMonitor(
        @SerializedName("sample_rate") val sampleRate: Int = 100
    ) : CcmsMarker

    @SerializedName("storage_monitor")
    var storageMonitor = StorageMonitor()

    /**
     * In sample_interval, 1000 * 60 * 60 is computed as Int (3,600,000) and only then widened by
     * 24L, giving Long 86,400,000. The Int step stays well below Int.MAX_VALUE. monitoring_URLs
     * fills monitorPaths and pageid_summary_folders fills pageIdSummaryFolders. monitorAllFolder
     * and reportBlackList are var, so they can be changed after parsing, while the other fields
     * are fixed.
     */
    data class StorageMonitor(
        @SerializedName("sample_rate") val sampleRate: Int = 0,
        @SerializedName("sample_interval") val sampleInterval: Long = 1000 * 60 * 60 * 24L,
        @SerializedName("monitoring_URLs") val monitorPaths: List<MonitoringUrl> = emptyList(),
        @SerializedName("monitor_all_folder") var monitorAllFolder: Boolean = true,
        @SerializedName("folder_paths") val folderPaths: List<PathItem> = emptyList(),
        @SerializedName("report_black_list") var reportBlackList: List<PathItem> = emptyList(),
        @SerializedName("report_max_count") val reportMaxCount: Int = 10,
        @SerializedName("report_disk_size_threshold") val reportDiskSizeThreshold: Int = 0,
        @SerializedName("pageid_summary_folders") val pageIdSummaryFolders: List<PathItem> = emptyList(),
    ) : CcmsMarker {

        // Both fields are private and have no getters here. When a key is absent, url becomes the
        // empty string and depth becomes 0.
        data class MonitoringUrl(
            @SerializedName("URL") private val url: String = "",
            @SerializedName("depth") private val depth: Int = 0
        )

        // The fields are private, so code outside this class reads them only through getPath and
        // getRootType.
        data class PathItem(
            @SerializedName("root_type") private val rootType: Int = 0,
            @SerializedName("path") private val path: String = ""
        ) {

            fun getPath() = this.path

            fun getRootType() = this.rootType
        }
    }

    @SerializedName("ui_monitor")
    var uiMonitor = UiMonitor()

    /**
     * The key fps_threshold fills fpsMinThreshold (default 60), fps_collect_interval fills
     * fpsCollectInternal (default 5000) and lag_threshold fills uiLagThreshold (default 1000).
     */
    data class UiMonitor(
        @SerializedName("sample_rate") val sampleRate: Int = 0,
        @SerializedName("fps_threshold") val fpsMinThreshold: Int = 60,
        @SerializedName("fps_collect_interval") val fpsCollectInternal: Long = 5000,
        @SerializedName("lag_threshold") val uiLagThreshold: Long = 1000L
    ) : CcmsMarker

    @SerializedName("scroll_lag_monitor")
    var scrollLagMonitor = ScrollLagMonitor()

    /**
     * Here sample_interval is an Int defaulting to 60, unlike the Long sample_interval fields in
     * other sections.
     */
    data class ScrollLagMonitor(
        @SerializedName("sample_rate") val sampleRate: Int = 0,
        @SerializedName("sample_interval") val sampleInterval: Int = 60,
        @SerializedName("threshold") val threshold: Int = 0
    ) : CcmsMarker

    @SerializedName("page_monitor")
    var pageMonitor = PageMonitor()

    /**
     * The screenshot_time_interval and screenshot_try_count keys fill detectionTimeInterval
     * (default 1000) and detectionTryCount (default 10). The two nested objects fall back to their
     * own all-default instances when their keys are missing.
     */
    data class PageMonitor(
        @SerializedName("sample_rate") val sampleRate: Int = 0,
        @SerializedName("screenshot_time_interval") val detectionTimeInterval: Long = 1000L,
        @SerializedName("screenshot_try_count") val detectionTryCount: Int = 10,
        @SerializedName("screenshot_rate_threshold") val screenshotThreshold: ScreenshotThreshold = ScreenshotThreshold(),
        @SerializedName("image_detection_config") val screenshotDetectionConfig: ScreenShotDetectionConfig = ScreenShotDetectionConfig(),
        @SerializedName("page_black_list") val page_black_list: List<String> = emptyList()
    ) : CcmsMarker {

        // The default key fills defaultThreshold, which is 0.8. Each entry in specific pairs a
        // nullable pageId with a rate that also defaults to 0.8.
        data class ScreenshotThreshold(
            @SerializedName("default") val defaultThreshold: Double = 0.8,
            @SerializedName("specific") val specific: List<ScreenshotThresholdSpecific> = emptyList()
        )

        data class ScreenshotThresholdSpecific(
            @SerializedName("page_id") val pageId: String? = null,
            @SerializedName("rate") val rate: Double = 0.8
        )

        // By default, deviation is 0, miniValidCount is 1, the main-color ratio threshold is 0.8,
        // and the width and height segment counts are 3 each.
        data class ScreenShotDetectionConfig(
            @SerializedName("deviation") val deviation: Int = 0,
            @SerializedName("mini_valid_count") val miniValidCount: Int = 1,
            @SerializedName("main_color_ratio") val mainColorRatioThreshold: Double = 0.8,
            @SerializedName("width_seg_count") val widthSegCount: Int = 3,
            @SerializedName("height_seg_count") val heightSegCount: Int = 3
        )
    }

    @SerializedName("network_monitor")
    var networkMonitor = NetworkMonitor()

    data class NetworkMonitor(
        @SerializedName("sample_rate") val sampleRate: Int = 0
    ) : CcmsMarker

    @SerializedName("bugsnag_monitor")
    var bugsnagMonitor = BugsnagMonitor()

    /**
     * Each kind of report has its own rate field, and all default to 0. The key non_fatal_rate
     * fills nonFatalRate and has no sample_ prefix.
     */
    data class BugsnagMonitor(
        @SerializedName("java_sample_rate") val javaSampleRate: Int = 0,
        @SerializedName("native_sample_rate") val nativeSampleRate: Int = 0,
        @SerializedName("anr_sample_rate") val anrSampleRate: Int = 0,
        @SerializedName("rn_sample_rate") val rnSampleRate: Int = 0,
        @SerializedName("non_fatal_rate") val nonFatalRate: Int = 0
    ) : CcmsMarker

    @SerializedName("custom_event_monitor")
    var customEventMonitor = CustomEventMonitor()

    /**
     * Rates are kept as a list of type and rate pairs. Nothing here rejects two entries with the
     * same eventType, and an absent key leaves the list empty.
     */
    data class CustomEventMonitor(
        @SerializedName("sample_rate_list") val sampleRates: List<EventTypeRate> = emptyList()
    ) : CcmsMarker {

        data class EventTypeRate(
            @SerializedName("event_type") val eventType: Int = 0,
            @SerializedName("sample_rate") val sampleRate: Int = 0
        )
    }

    @SerializedName("image_monitor")
    var imageMonitor = ImageMonitor()

    data class ImageMonitor(
        @SerializedName("sample_rate") val sampleRate: Int = 0
    ) : CcmsMarker

    @SerializedName("memory_usage_monitor")
    var memoryUsageMonitor = MemoryUsageMonitor()

    /**
     * report_interval defaults to 1000L * 60L = 60,000 and sample_interval to 1000, so with
     * defaults the report interval is sixty times the sample interval.
     */
    data class MemoryUsageMonitor(
        @SerializedName("sample_interval") val sampleInterval: Long = 1000L,
        @SerializedName("report_interval") val reportInterval: Long = 1000L * 60L,
        @SerializedName("sample_rate") val sampleRate: Int = 0
    ) : CcmsMarker

    @SerializedName("koom_monitor")
    var koomMonitor = KoomMonitor()

    /**
     * Groups five sub-objects, and each falls back to its own all-default instance when its key is
     * missing.
     */
    data class KoomMonitor(
        @SerializedName("leak") val leak: Leak = Leak(),
        @SerializedName("celling") val celling: Celling = Celling(),
        @SerializedName("dump") val dump: Dump = Dump(),
        @SerializedName("upload") val upload: Upload = Upload(),
        @SerializedName("event") val event: Event = Event()
    ) : CcmsMarker {

        data class Leak(
            @SerializedName("max_detected_count") val maxDetectedCount: Int = 5,
            @SerializedName("sample_interval") val sampleInterval: Long = 1000L * 60
        )

        // Traced defaults: sample_interval is 1000L * 15 = 15,000 and heap_max_delta_threshold is
        // 1024L * 300 = 307,200. The ratio thresholds are Float, so JSON values such as 0.95 are
        // held at Float precision.
        data class Celling(
            @SerializedName("sample_interval") val sampleInterval: Long = 1000L * 15,
            @SerializedName("heap_max_ratio_threshold") val heapMaxRatioThreshold: Float = 0.95f,
            @SerializedName("heap_max_delta_threshold") val heapMaxDeltaThreshold: Long = 1024L * 300,
            @SerializedName("fd_threshold") val fdThreshold: Int = 900,
            @SerializedName("fd_max_over_threshold_count") val fdMaxOvertThresholdCount: Int = 3,
            @SerializedName("heap_ratio_threshold") val heapRatioThreshold: Float = 0.85f,
            @SerializedName("heap_max_over_threshold_count") val heapMaxOvertThresholdCount: Int = 3,
            @SerializedName("device_available_memory_ratio_threshold") val deviceAvailableMemoryRatioThreshold: Float = 0.05f,
            @SerializedName("thread_threshold") val threadThreshold: Int = 750,
            @SerializedName("thread_max_over_threshold_count") val threadMaxOvertThresholdCount: Int = 3,
            @SerializedName("vm_rate_threshold") val vmRateThreshold: Float = 0.9f,
            @SerializedName("vm_max_over_threshold_count") val vmMaxOvertThresholdCount: Int = 3
        )

        // The key dump_peroid_per_version fills dumpPeriodPerVersion, whose default is 1000L * 60
        // * 60 * 24 * 15 = 1,296,000,000. Dumping is off by default even though sampleRate
        // defaults to 100.
        data class Dump(
            @SerializedName("dump_on") val dumpOn: Boolean = false,
            @SerializedName("sample_rate") val sampleRate: Int = 100,
            @SerializedName("dump_peroid_per_version") val dumpPeriodPerVersion: Long = 1000L * 60 * 60 * 24 * 15,
            @SerializedName("dump_max_count_per_version") val dumpMaxCountPerVersion: Int = 3
        )

        // The retry interval defaults to 1000L * 60 * 5 = 300,000 and the maximum local save
        // interval to 1000L * 60 * 60 * 24 * 7 = 604,800,000. uploadOnlyWifi defaults to true.
        data class Upload(
            @SerializedName("upload_only_wifi") val uploadOnlyWifi: Boolean = true,
            @SerializedName("upload_retry_interval") val uploadRetryInterval: Long = 1000L * 60 * 5,
            @SerializedName("max_local_save_interval") val maxLocalSaveInterval: Long = 1000L * 60 * 60 * 24 * 7,
            @SerializedName("upload_file_max_size") val uploadFileMaxSize: Long = 100
        )

        data class Event(
            @SerializedName("sample_rate") val sampleRate: Int = 100,
            @SerializedName("project_id") val projectId: String = ""
        )
    }

    @SerializedName("tcp_network_monitor")
    var tcpNetworkMonitor = TcpNetworkMonitor()

    data class TcpNetworkMonitor(
        @SerializedName("sample_rate") val sampleRate: Int = 0
    ) : CcmsMarker

    @SerializedName("lcp_monitor")
    var lcpMonitor = LcpMonitor()

    /**
     * The banner toggle is off by default. The three diff_percent values are Double and all
     * default to 0.9.
     */
    data class LcpMonitor(
        @SerializedName("sample_rate") val sampleRate: Int = 0,
        @SerializedName("banner_toggle") val bannerToggle: Boolean = false,
        @SerializedName("diff_percent_width") val diffPercentWidth:Double = 0.9,
        @SerializedName("diff_percent_height") val diffPercentHeight:Double = 0.9,
        @SerializedName("diff_percent_y") val diffPercentY:Double = 0.9
    ) : CcmsMarker

    @SerializedName("cls_monitor")
    var clsMonitor = ClsMonitor()

    data class ClsMonitor(
        @SerializedName("sample_rate") val sampleRate: Int = 0
    ) : CcmsMarker

    @SerializedName("block_monitor")
    var blockMonitor = BlockMonitor()

    data class BlockMonitor(
        @SerializedName("sample_rate") val sampleRate: Int = 0,
        @SerializedName("lag_threshold") val uiLagThreshold: Long = 1000L
    ) : CcmsMarker

    @SerializedName("io_monitor")
    var ioMonitor = IOMonitor()

    /**
     * StorageMonitor reads monitoring_URLs as MonitoringUrl objects, but this section reads the
     * same key as a plain list of strings.
     */
    data class IOMonitor(
        @SerializedName("sample_rate") val sampleRate: Int = 0,
        @SerializedName("monitoring_URLs") val monitorPaths: List<String> = emptyList(),
        @SerializedName("monitor_external_folder") val monitorExternalFolder: Boolean = true
    ) : CcmsMarker

    @SerializedName("rnlag_monitor")
    var rnLagMonitor = RNLagMonitor()

    /**
     * Every threshold here is Long. The sampling interval defaults to 10,000, the two fps
     * thresholds to 40 and the four message thresholds to 20.
     */
    data class RNLagMonitor(
        @SerializedName("sample_rate") val sampleRate: Int = 0,
        @SerializedName("sampling_interval") val samplingInterval: Long = 10000,
        @SerializedName("fps_lag_threshold") val fpsLagThreshold: Long = 40,
        @SerializedName("js_fps_lag_threshold") val jsFpsLagThreshold: Long = 40,
        @SerializedName("delay_threshold_of_js_message") val delayThresholdOfJsMessage: Long = 20,
        @SerializedName("lag_threshold_of_js_message") val lagThresholdOfJsMessage: Long = 20,
        @SerializedName("delay_threshold_of_native_message") val delayThresholdOfNativeMessage: Long = 20,
        @SerializedName("lag_threshold_of_native_message") val lagThresholdOfNativeMessage: Long = 20
    ) : CcmsMarker

    @SerializedName("crash_protector_config")
    var crashProtectConfig = CrashProtectConfig()

    /**
     * restartTimeInterval is a nullable Int, so an absent key leaves null rather than a number,
     * and readers must handle that case. The keys in this section are camelCase, unlike the
     * snake_case keys elsewhere.
     */
    data class CrashProtectConfig(
        @SerializedName("restartTimeInterval") val restartTimeInterval: Int? = null,
        @SerializedName("protectBgCrash") val protectBgCrash: Boolean = false,
        @SerializedName("crashInfos") val crashInfos: List<CrashInfo> = emptyList()
    ) : CcmsMarker {
        // minVersion and maxVersion both default to 0. id, message, stackInfoMD5, processNames and
        // crashCountThreshold default to null. The JSON key processName is singular while the
        // property is processNames.
        data class CrashInfo(
            @SerializedName("minVersion") val minVersion: Long = 0,
            @SerializedName("maxVersion") val maxVersion: Long = 0,
            @SerializedName("id") val id: String? = null,
            @SerializedName("message") val message: String? = null,
            @SerializedName("topNLineToMatch") val topNLineToMatch: Int = 0,
            @SerializedName("stackInfoMD5") val stackInfoMD5: String? = null,
            @SerializedName("crashCountThreshold") val crashCountThreshold: Int? = null,
            @SerializedName("matchLineNum") val matchLineNum: Boolean = false,
            @SerializedName("processName") val processNames: String? = null,
            @SerializedName("recursivelySearch") val recursivelySearch: Boolean = false
        ) : CcmsMarker

        // DEFAULT differs from CrashProtectConfig(), because its restartTimeInterval is -1 rather
        // than null. The crashProtectConfig property starts from the no-argument form, not from
        // DEFAULT. @JvmField exposes DEFAULT to Java callers as a static field instead of a
        // getter.
        companion object {
            @JvmField
            val DEFAULT = CrashProtectConfig(-1, false, emptyList())
        }
    }

    @SerializedName("device_label_monitor")
    var deviceLabelMonitor = DeviceLabelMonitor()

    data class DeviceLabelMonitor(
        @SerializedName("sample_rate") val sampleRate: Int = 0,
        @SerializedName("score_task_on") val scoreTaskOn: Boolean = false,
        @SerializedName("condition") val condition: ScoreTaskCondition = ScoreTaskCondition()
    ) : CcmsMarker {

        // The key check_Time has an uppercase T and must match exactly. startHour and endHour
        // default to 2 and 4, and all four check flags default to true.
        data class ScoreTaskCondition(
            @SerializedName("start_hour") val startHour: Int = 2,
            @SerializedName("end_hour") val endHour: Int = 4,
            @SerializedName("check_Time") val checkTime: Boolean = true,
            @SerializedName("check_battery") val checkBattery: Boolean = true,
            @SerializedName("check_screen_on") val checkScreenOn: Boolean = true,
            @SerializedName("check_temperature") val checkTemperature: Boolean = true
        )
    }

    @SerializedName("third_part_memory_monitor")
    var thirdPartMemoryMonitor = ThirdPartMemoryMonitor()

    /**
     * whiteList defaults to an empty list, and sampling defaults to 0, as in most sections.
     */
    data class ThirdPartMemoryMonitor(
        @SerializedName("sample_rate") val sampleRate: Int = 0,
        @SerializedName("white_list") val whiteList: List<String> = emptyList()
    ) : CcmsMarker
}
