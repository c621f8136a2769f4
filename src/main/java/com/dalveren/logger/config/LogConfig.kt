package com.dalveren.logger.config

import com.dalveren.core.context.ComponentContext
import com.dalveren.logger.uploader.LogUploader
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * Settings passed to Logger2.init. Each threshold pair holds an amount and its TimeUnit, so (5,
 * TimeUnit.MINUTES) means five minutes. Sizes are byte counts.
 */
class LogConfig(
    val baseContext: ComponentContext,
    val rootFolder: String,
    val maxLogSize: Long,
    /**
     * (interval, timeUnit)
     */
    val splitTimeThreshold: Pair<Long, TimeUnit>,
    /**
     * (interval, timeUnit)
     */
    val cleanTimeThreshold: Pair<Long, TimeUnit>,
    val formatterMap: HashMap<String, (Any) -> String>,
    val appVersion: String,
    /**
     * (interval, timeUnit)
     */
    val uploadCoolDownTime: Pair<Long, TimeUnit>,

    /**
     * 日志上报
     */
    val uploader: LogUploader,
    val maxSizeForSingleEvent: Long,
    val maxSizeForAllEvents: Long,

    val secretKeyInitializer: () -> String,

    val standalone: Boolean,
    val debuggable: Boolean,
    /**
     * true: log files are compressed
     */
    val enableCompressLog: Boolean,
    val reserved: Any? = null
)
