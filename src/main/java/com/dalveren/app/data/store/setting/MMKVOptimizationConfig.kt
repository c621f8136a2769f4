/*
 * MMKV trim defaults: a 1,048,576 size threshold and a 24-hour interval.
 */
package com.dalveren.app.data.store.setting

data class MMKVOptimizationConfig(
    val mmkvTrimFileSizeThreshold: Long = 1 * 1024 * 1024,
    val mmkvTrimTimeIntervalInHours: Long = 24
)
