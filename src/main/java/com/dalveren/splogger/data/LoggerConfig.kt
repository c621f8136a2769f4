/*
 * Collects logger settings through a chained builder and turns them into a LoggerConfig with
 * read-only properties. Each setter stores one value on the builder and returns it, so calls can
 * be chained in any order. Time setters convert their input to milliseconds first. build()
 * requires FileStorageHolder.factory to be set beforehand. It creates a FileStorage from that
 * factory and hands the builder's values, its SharedPreferences and a lazily evaluated secret key
 * to the constructor.
 */
package com.dalveren.splogger.data

import android.content.Context
import android.content.SharedPreferences
import com.dalveren.core.context.ComponentContext
import com.dalveren.core.filestorage.FileStorage
import com.dalveren.core.filestorage.FileStorageHolder
import com.dalveren.core.filestorage.data.InstanceConfig
import com.dalveren.splogger.formatter.LogDataFormatter
import com.dalveren.splogger.handler.LogFileListener
import java.util.concurrent.TimeUnit

/**
 * The formatters map is keyed by Log.tag, and secretKey is computed only once, on the first read
 * of secretKey.value.
 */
class LoggerConfig(
    val preferences: SharedPreferences,
    val fileStorage: FileStorage,
    val logDirName: String,
    val maxFileSize: Long,
    val maxFileAgeMillis: Long,
    val cleanUpIntervalMillis: Long,
    val appVersionName: String,
    val retentionMillis: Long,
    val formatters: HashMap<String, LogDataFormatter>,
    val flushIntervalMillis: Long,
    val batchSize: Int,
    val retryStrategy: LogFileListener?,
    val largeTransactionBytes: Long,
    val minBatchBytes: Long,
    val secretKey: Lazy<String>,
    private val encryptionEnabled: Boolean
) {
    /**
     * Each default below stays in effect unless its setter is called. The same HashMap is handed
     * to every config this builder builds, so a later addFormatter call also changes those
     * configs.
     */
    @Suppress("unused")
    class LoggerConfigBuilder(@PublishedApi internal val context: Context, @PublishedApi internal val baseContext: ComponentContext) {
        /**
         * Default key source used until setSecretKeyInitializer replaces it; it returns one fixed
         * string on every call.
         */
        object DefaultSecretKeyProvider : (() -> String) {
            override fun invoke(): String {
                return "PLACEHOLDER_SECRET_KEY"
            }
        }

        /**
         * Private-mode preferences exposed by the built config; the log handler keeps its last
         * cleanup time and current log file name here.
         */
        @PublishedApi
        internal val preferences: SharedPreferences =
            context.getSharedPreferences("sp_logger_pref", Context.MODE_PRIVATE)

        private var logDirName = "sp_logs"
        /**
         * 2 MiB: 1024 * 1024 * 2 = 2,097,152 bytes.
         */
        private var maxFileSize: Long = 1024L * 1024L * 2L
        /**
         * One day, 86,400,000 ms.
         */
        private var maxFileAgeMillis: Long = TimeUnit.MILLISECONDS.convert(1L, TimeUnit.DAYS)
        /**
         * Seven days, 604,800,000 ms.
         */
        private var cleanUpIntervalMillis: Long = TimeUnit.MILLISECONDS.convert(7L, TimeUnit.DAYS)
        private var appVersionName: String = "undefined"
        private var retentionMillis: Long = TimeUnit.MILLISECONDS.convert(1L, TimeUnit.DAYS)
        private var formatters = HashMap<String, LogDataFormatter>()
        /**
         * One second, 1000 ms.
         */
        private var flushIntervalMillis: Long =
            TimeUnit.MILLISECONDS.convert(1L, TimeUnit.SECONDS)
        private var batchSize: Int = 10
        /**
         * 100 KiB = 102,400 bytes.
         */
        private var minBatchBytes: Long = 100L * 1024L
        /**
         * 20 MiB = 20,971,520 bytes.
         */
        private var largeTransactionBytes: Long = 20L * 1024L * 1024L
        private var retryStrategy: LogFileListener? = null
        private var secretKeyInitializer: () -> String = DefaultSecretKeyProvider
        private var encryptionEnabled: Boolean = false

        /**
         * A second call with the same tag replaces the earlier formatter, because the HashMap
         * keeps one value per key.
         */
        fun addFormatter(tag: String, formatter: LogDataFormatter): LoggerConfigBuilder {
            formatters[tag] = formatter
            return this
        }

        fun setAppVersionName(appVersionName: String): LoggerConfigBuilder {
            this.appVersionName = appVersionName
            return this
        }

        /**
         * Throws a plain Exception when FileStorageHolder.factory is null, so the factory must be
         * initialized before build(). Each call creates a new FileStorage. The lazy reads
         * secretKeyInitializer only when it is first resolved, so it uses whichever initializer
         * this builder holds at that moment.
         */
        fun build(): LoggerConfig {
            val initConfig = InstanceConfig(null)
            val factory = FileStorageHolder.factory
                ?: throw Exception(
                    "need to initialize first"
                )
            val fileStorage = factory.create(context, baseContext, initConfig)

            return LoggerConfig(
                preferences, fileStorage, logDirName, maxFileSize, maxFileAgeMillis, cleanUpIntervalMillis, appVersionName, retentionMillis, formatters, flushIntervalMillis, batchSize, retryStrategy, minBatchBytes, largeTransactionBytes, lazy { secretKeyInitializer() }, encryptionEnabled
            )
        }

        fun setBatchSize(batchSize: Int): LoggerConfigBuilder {
            this.batchSize = batchSize
            return this
        }

        /**
         * TimeUnit.convert truncates: 2 SECONDS gives 2000 ms, and 1500 MICROSECONDS gives 1 ms.
         */
        fun setFlushInterval(flushInterval: Long, unit: TimeUnit): LoggerConfigBuilder {
            this.flushIntervalMillis = TimeUnit.MILLISECONDS.convert(flushInterval, unit)
            return this
        }

        fun setLogDirName(logDirName: String): LoggerConfigBuilder {
            this.logDirName = logDirName
            return this
        }

        fun setRetryStrategy(strategy: LogFileListener?): LoggerConfigBuilder {
            this.retryStrategy = strategy
            return this
        }

        fun setCleanUpInterval(interval: Long, unit: TimeUnit): LoggerConfigBuilder {
            this.cleanUpIntervalMillis = TimeUnit.MILLISECONDS.convert(interval, unit)
            return this
        }

        fun setMaxFileAge(interval: Long, unit: TimeUnit): LoggerConfigBuilder {
            this.maxFileAgeMillis = TimeUnit.MILLISECONDS.convert(interval, unit)
            return this
        }

        fun setLargeTransactionBytes(threshold: Long): LoggerConfigBuilder {
            this.largeTransactionBytes = threshold
            return this
        }

        fun setMaxFileSize(size: Long): LoggerConfigBuilder {
            this.maxFileSize = size
            return this
        }

        fun setMinBatchBytes(minBatchBytes: Long): LoggerConfigBuilder {
            this.minBatchBytes = minBatchBytes
            return this
        }

        fun setSecretKeyInitializer(secretKeyInitializer: () -> String): LoggerConfigBuilder {
            this.secretKeyInitializer = secretKeyInitializer
            return this
        }

        fun setEncryptionEnabled(encryption: Boolean): LoggerConfigBuilder {
            this.encryptionEnabled = encryption
            return this
        }

        fun setRetention(interval: Long, unit: TimeUnit): LoggerConfigBuilder {
            this.retentionMillis = TimeUnit.MILLISECONDS.convert(interval, unit)
            return this
        }
    }

    /**
     * Returns the flag from the builder, which is false unless setEncryptionEnabled(true) was
     * called.
     */
    fun isEncryptionEnabled(): Boolean {
        return encryptionEnabled
    }
}
