/*
 * Holds four Long size limits in bytes, each defaulting to a whole number of mebibytes.
 */
package com.dalveren.app.data.store.setting

data class RNImageDiskSizeLimitConfig(
    val mdpi: Long = (1 * 1024 * 1024).toLong(),
    val hdpi: Long = (3 * 1024 * 1024).toLong(),
    val xhdpi: Long = (8 * 1024 * 1024).toLong(),
    val xxhdpi: Long = (15 * 1024 * 1024).toLong(),
)
{
    companion object {
        @JvmField
        val DEFAULT: RNImageDiskSizeLimitConfig = RNImageDiskSizeLimitConfig()
    }
}
