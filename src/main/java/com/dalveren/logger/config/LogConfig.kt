package com.dalveren.logger.config

import com.dalveren.core.context.ComponentContext
import com.dalveren.logger.uploader.LogUploader
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * Settings passed to Logger2.init. Each interval pair holds an amount and its TimeUnit, so (5,
 * TimeUnit.MINUTES) means five minutes. uploadIntervalMillis is a plain millisecond count with no
 * unit attached.
 */
class LogConfig(
    val context: ComponentContext,
    val tag: String,
    val uploadIntervalMillis: Long,
    /**
     * (interval, timeUnit)
     */
    val flushInterval: Pair<Long, TimeUnit>,
    /**
     * (interval, timeUnit)
     */
    val retryInterval: Pair<Long, TimeUnit>,
    val formatters: HashMap<String, (Any) -> String>,

    /**
     * 日志模块名称
     */
    val moduleName: String,
    /**
     * (interval, timeUnit)
     */
    val clearInterval: Pair<Long, TimeUnit>,

    /**
     * 日志上报
     */
    val uploader: LogUploader,
    /**
     * 最大日志大小
     */
    val maxLogSize: Long,
    val maxCacheAge: Long,

    val sessionIdProvider: () -> String,

    /**
     * true: logger模块内部 设置DebugMode
     * flase: logger模块内部 不设置DebugMode
     */
    val debugMode: Boolean,
    /**
     * true:仅wifi
     */
    val uploadOnlyWifi: Boolean,
    /**
     * true:crash时主动存日志
     */
    val crashEnabled: Boolean
)
