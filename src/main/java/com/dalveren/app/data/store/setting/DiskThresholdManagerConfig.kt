/*
 * Holds a list of ThresholdConfig entries, which is empty when none is given.
 */
package com.dalveren.app.data.store.setting

data class DiskThresholdManagerConfig(
    val configs: List<ThresholdConfig> = emptyList()
)
