/*
 * Holds the size, time, cooldown and per-event limits for log files. DEFAULT is an instance built
 * with every default value.
 */
package com.dalveren.app.data.store.setting

data class AptLogConfig(
    val isEnabled: Boolean = false,
    val fileSplitSizeThreshold: Long = 3 * 1024L,
    val fileCleanTimeThreshold: Long = 7 * 24 * 60,
    val fileSplitTimeThreshold: Long = 24 * 60,
    val fileUploadCoolDownTime: Long = 3 * 60,
    val maxSizeForSingleEvent: Long = 100,
    val totalLogSizeThreshold: Long = 20 * 1024,
    val totalLogSizeThresholdWithCompression: Long = 10 * 1024
) {
    companion object {
        /**
         * Exposes DEFAULT to Java as a static field, so Java code reads it without going through a
         * getter.
         */
        @JvmField
        val DEFAULT = AptLogConfig()
    }
}
